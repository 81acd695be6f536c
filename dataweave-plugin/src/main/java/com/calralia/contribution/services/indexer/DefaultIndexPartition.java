/*
 * Holds one indexer extension's results in two maps that are kept in step. entries maps each key
 * to every value indexed under it, and valuesByFile keeps the IndexEntry list each file produced
 * so those values can be taken out again when the file is reindexed or dropped. index asks the
 * extension for a file's entries, clears the file's old ones, then records and spreads the new
 * ones; removeEntries undoes that spreading. Readers call entriesFor and getKeys without taking
 * the lock.
 */
package com.calralia.contribution.services.indexer;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.mule.weave.extension.api.extension.indexer.IndexEntry;
import org.mule.weave.extension.api.extension.indexer.IndexPartition;
import org.mule.weave.extension.api.extension.indexer.IndexerExtension;
import org.mule.weave.v2.api.tooling.ast.DWAstNode;

public class DefaultIndexPartition<K, V> implements IndexPartition<K, V> {

    private final IndexerExtension<K, V> indexerExtension;
    /**
     * Values from many files share one list per key, so a file's values are removed one by one
     * rather than by dropping the key.
     */
    private final ConcurrentHashMap<K, List<V>> entries;
    private final ConcurrentHashMap<String, List<IndexEntry<K, V>>> valuesByFile;

    public DefaultIndexPartition(IndexerExtension<K, V> indexerExtension) {
        this.indexerExtension = indexerExtension;
        this.entries = new ConcurrentHashMap<>();
        this.valuesByFile = new ConcurrentHashMap<>();
    }

    public synchronized void removeEntries(String uri) {
        // Removing the file's record first means a second call for the same URI finds nothing and
        // changes nothing.
        List<IndexEntry<K, V>> indexEntries = this.valuesByFile.remove(uri);
        if (indexEntries != null) {
            for (IndexEntry<K, V> indexEntry : indexEntries) {
                List<V> vs = this.entries.get(indexEntry.key());
                if (vs != null) {
                    // List.remove deletes the first equal element, once per IndexEntry; a key
                    // whose list becomes empty stays in entries and is still returned by getKeys.
                    vs.remove(indexEntry.value());
                }
            }
        }
    }

    /**
     * Replaces the file's previous entries; synchronized with removeEntries, so a file indexed by
     * two threads at once keeps the entries of one of them only.
     */
    public synchronized void index(String uri, DWAstNode node) {
        // The extension runs before the old entries are cleared, so if it throws, the file keeps
        // its previous entries.
        List<IndexEntry<K, V>> index = this.indexerExtension.index(uri, node);
        removeEntries(uri);
        this.valuesByFile.put(uri, index);
        for (IndexEntry<K, V> kvIndexEntry : index) {
            // Libraries are indexed in parallel, so the value lists must tolerate concurrent writers
            List<V> vs = this.entries.computeIfAbsent(kvIndexEntry.key(), k -> new CopyOnWriteArrayList<>());
            vs.add(kvIndexEntry.value());
        }
    }

    @Override
    public List<V> entriesFor(K key) {
        // An unknown key gets a new empty list that is not stored in the map; a known key gets the
        // live list, which later indexing can change.
        return this.entries.getOrDefault(key, Lists.newArrayList());
    }

    @Override
    public List<K> getKeys() {
        // Copies the keys present at call time, including keys whose value lists are now empty.
        return Collections.list(this.entries.keys());
    }
}
