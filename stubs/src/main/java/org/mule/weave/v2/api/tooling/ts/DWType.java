// Stand-in for the script tooling library: a type of the script language.
package org.mule.weave.v2.api.tooling.ts;

public interface DWType {
}
