package org.mule.weave.extension.api.extension.indexer;

/**
 * One key and value an indexer found in a document.
 */
public class IndexEntry<K, V> {

  private final K key;
  private final V value;

  public IndexEntry(K key, V value) {
    this.key = key;
    this.value = value;
  }

  public K key() {
    return key;
  }

  public V value() {
    return value;
  }
}
