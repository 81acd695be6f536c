package org.mule.weave.extension.api.extension.indexer;

import java.util.List;

/**
 * The data of one indexer: the values indexed under each key.
 */
public interface IndexPartition<K, V> {

  List<V> entriesFor(K key);

  List<K> getKeys();
}
