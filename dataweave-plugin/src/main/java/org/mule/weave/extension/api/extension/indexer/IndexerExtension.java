package org.mule.weave.extension.api.extension.indexer;

import java.util.List;

import org.mule.weave.extension.api.extension.WeaveExtension;
import org.mule.weave.v2.api.tooling.ast.DWAstNode;

/**
 * Extracts index entries from each parsed document of a project.
 */
public interface IndexerExtension<K, V> extends WeaveExtension {

  IndexerID<K, V> id();

  List<IndexEntry<K, V>> index(String uri, DWAstNode node);
}
