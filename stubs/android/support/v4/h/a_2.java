/*
 * Stand-in for the support library's array map (obfuscated name a_2): a map with an initial
 * capacity, here a HashMap.
 */
package android.support.v4.h;

import java.util.HashMap;

public class a_2<K, V> extends HashMap<K, V> {

    public a_2(int capacity) {
        super(capacity);
    }
}
