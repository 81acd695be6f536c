package com.calralia.contribution.maven.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class FilterUtils {

    private FilterUtils() {
    }

    /**
     * A stateful predicate that accepts only the first element seen for each key, e.g. in
     * {@code stream.filter(distinctByKey(d -> d.getId()))}. Safe to use from several threads; use a
     * fresh predicate per stream. Keys must not be null.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> key) {
        final Set<Object> seen = ConcurrentHashMap.newKeySet();
        return t -> seen.add(key.apply(t));
    }
}
