package com.obtafen.android.app.util;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks and copies of collections.
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    /** The map's values in a new list; empty for null. */
    public static <V> List<V> toList(Map<?, V> map) {
        return map == null ? new ArrayList<>() : new ArrayList<>(map.values());
    }

    /** The array's values in key order in a new list; empty for null. */
    public static <V> List<V> toList(LongSparseArray<V> array) {
        List<V> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }
}
