/*
 * Static factories that build small read-only sets and maps. The fixed-arity overloads fill an
 * ArrayMap or ArraySet sized to the argument count and wrap it with Collections.unmodifiable*. The
 * varargs setOf sends lengths 0 to 4 to those overloads or to the empty and singleton forms, and
 * picks the backing set by size above that. Equal arguments collapse, so a result can hold fewer
 * entries than were passed.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {
  /**
   * Pairs are put in argument order, so a repeated key keeps the later value. For example, key1
   * equal to key3 gives a map of five entries holding value3.
   */
  public static <K, V> Map<K, V> mapOf(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6) {
    Map<K, V> map = new ArrayMap<>(6);
    map.put(key1, value1);
    map.put(key2, value2);
    map.put(key3, value3);
    map.put(key4, value4);
    map.put(key5, value5);
    map.put(key6, value6);
    return Collections.unmodifiableMap(map);
  }
  
  public static <T> Set<T> setOf(T item) {
    return Collections.singleton(item);
  }
  
  /**
   * Equal items give a set of size 1, not 2.
   */
  public static <T> Set<T> setOf(T item1, T item2) {
    Set<T> set = new ArraySet<>(2);
    set.add(item1);
    set.add(item2);
    return Collections.unmodifiableSet(set);
  }
  
  public static <T> Set<T> setOf(T item1, T item2, T item3) {
    Set<T> set = new ArraySet<>(3);
    set.add(item1);
    set.add(item2);
    set.add(item3);
    return Collections.unmodifiableSet(set);
  }
  
  public static <T> Set<T> setOf(T item1, T item2, T item3, T item4) {
    Set<T> set = new ArraySet<>(4);
    set.add(item1);
    set.add(item2);
    set.add(item3);
    set.add(item4);
    return Collections.unmodifiableSet(set);
  }
  
  public static <T> Set<T> setOf(T... items) {
    Set<T> set;
    // The default branch comes first in the text but is only taken for lengths other than 0 to 4.
    switch (items.length) {
      default:
        // Lengths 5 to 32 use ArraySet, and 33 or more use HashSet. Duplicates are dropped either
        // way.
        if (items.length <= 32) {
          set = new ArraySet<>(Arrays.asList(items));
        } else {
          set = new HashSet<T>(Arrays.asList(items));
        } 
        return Collections.unmodifiableSet(set);
      case 4:
        // Fixed-arity overloads win overload resolution here, so these calls do not recurse into
        // the varargs method.
        return setOf(items[0], items[1], items[2], items[3]);
      case 3:
        return setOf(items[0], items[1], items[2]);
      case 2:
        return setOf(items[0], items[1]);
      case 1:
        return setOf(items[0]);
      case 0:
        break;
    } 
    // Reached only through case 0. It resolves to the no-argument overload and yields the shared
    // empty set.
    return setOf();
  }
  
  public static <T> Set<T> setOf() {
    return Collections.emptySet();
  }
  
  public static <K, V> Map<K, V> mapOf(K key, V value) {
    return Collections.singletonMap(key, value);
  }
}
