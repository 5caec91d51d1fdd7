/*
 * Stand-in for Play services' array set (obfuscated name a_2): a set with an initial capacity or
 * the items of a collection, here a HashSet.
 */
package com.google.android.gms.common.util;

import java.util.Collection;
import java.util.HashSet;

public class a_2<T> extends HashSet<T> {

    public a_2(int capacity) {
        super(capacity);
    }

    public a_2(Collection<T> items) {
        super(items);
    }
}
