package org.mule.weave.extension.api.extension.indexer;

import java.util.Objects;

/**
 * Names an indexer; the type parameters fix the key and value types of its partition. Two ids are
 * equal when their names are.
 */
public final class IndexerID<K, V> {

  private final String name;

  public IndexerID(String name) {
    this.name = Objects.requireNonNull(name, "IndexerID 'name' must not be null.");
  }

  public static <K, V> IndexerID<K, V> of(String name) {
    return new IndexerID<>(name);
  }

  public String name() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    return this == o || (o instanceof IndexerID && name.equals(((IndexerID<?, ?>) o).name));
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
