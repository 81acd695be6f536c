// Stand-in for the script tooling library: an index of the symbols of the known scripts.
package org.mule.weave.v2.editor;

public interface SymbolsIndexService {
}
