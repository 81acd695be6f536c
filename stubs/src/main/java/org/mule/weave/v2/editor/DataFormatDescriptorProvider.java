// Stand-in for the script tooling library: provides the descriptors of the data formats.
package org.mule.weave.v2.editor;

public interface DataFormatDescriptorProvider {
}
