// Stand-in for the metadata model library: a type of the metadata model.
package org.mule.metadata.api.model;

public interface MetadataType {
}
