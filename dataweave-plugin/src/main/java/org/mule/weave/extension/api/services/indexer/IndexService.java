/*
 * Service giving access to index partitions; the IndexerID's key and value types fix those of the
 * returned partition.
 */
package org.mule.weave.extension.api.services.indexer;

import org.mule.weave.extension.api.extension.indexer.IndexPartition;
import org.mule.weave.extension.api.extension.indexer.IndexerID;
import org.mule.weave.extension.api.services.WeaveService;

public interface IndexService extends WeaveService {

  <K, V> IndexPartition<K, V> partitionOf(IndexerID<K, V> indexerName);


}
