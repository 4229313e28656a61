/*
 * Null-tolerant helpers for collections: size and emptiness checks that treat null as empty, plus
 * map, filter, find and iteration helpers driven by the small functional interfaces declared at
 * the end. map, filter and toIntArray hand back null for a null input rather than an empty result,
 * so callers must still check for null.
 */
package com.fendatix.dk.carpool.utils;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils2 {
    public static int size(Collection<?> col) {
        if (col == null)
            return 0;
        return col.size();
    }

    public static boolean isEmpty(Collection<?> col) {
        return col == null || col.isEmpty();
    }

    /**
     * The output keeps the input's iteration order, one mapped value per element.
     */
    public static <T, R> List<R> map(Collection<T> col, Mapper<T, R> fn) {
        if (col == null)
            return null;
        List<R> r = new ArrayList<>();
        for (T item : col) {
            r.add(fn.apply(item));
        }
        return r;
    }

    public static <T> ArrayList<T> filter(Collection<T> col, Predicate<T> predicate) {
        if (col == null)
            return null;
        if (col.isEmpty())
            return new ArrayList<>();

        ArrayList<T> r = new ArrayList<>();
        for (T item : col) {
            if (predicate.test(item))
                r.add(item);
        }
        return r;
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... values) {
        if (values == null || values.length == 0)
            return new ArrayList<>();

        // Copying out of Arrays.asList gives a resizable list, so callers may add or remove
        // elements.
        return new ArrayList<>(Arrays.asList(values));
    }

    @Nullable
    public static <T> T find(Collection<T> col, Predicate<T> predicate) {
        if (col == null || col.isEmpty())
            return null;

        for (T item : col) {
            if (predicate.test(item))
                return item;
        }
        return null;
    }

    public static <T> void forEach(Collection<T> col, Consumer<T> consumer) {
        if (col == null)
            return;

        for (T item : col) {
            consumer.accept(item);
        }
    }

    /**
     * Walks the iterator itself, so it is used up afterwards; indexes start at 0, e.g. items a, b
     * give (0, a), (1, b).
     */
    public static <T> void forEachIndexed(@Nullable Iterator<T> col, IndexedConsumer<Integer, T> consumer) {
        if (col == null)
            return;

        int index = 0;
        while (col.hasNext()) {
            T item = col.next();
            consumer.accept(index, item);
            index++;
        }
    }

    /**
     * Unboxes each element by position; an empty list gives a zero-length array and null gives
     * null.
     */
    public static int[] toIntArray(List<Integer> col) {
        if (col == null)
            return null;
        if (col.isEmpty())
            return new int[]{};

        int size = col.size();

        int[] r = new int[size];
        for (int i = 0; i < size; i++) {
            r[i] = col.get(i);
        }
        return r;
    }

    public interface Mapper<T, R> {
        R apply(T t);
    }

    public interface Predicate<T> {
        boolean test(T item);
    }

    public interface Consumer<T> {
        void accept(T item);
    }

    public interface IndexedConsumer<T, R> {
        void accept(T index, R item);
    }
}
