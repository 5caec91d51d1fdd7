/*
 * Checks CollectionUtils' map and set factories for two rules: repeated keys or items collapse,
 * and every returned collection rejects changes. assertReadOnly runs a change and passes only if
 * it throws UnsupportedOperationException; fail sits inside the try, but its AssertionError is not
 * caught there, so a change that succeeds still fails the test.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class CollectionUtilsTest {

    private static void assertReadOnly(Supplier<?> change) {
        try {
            change.get();
            fail("changed a read-only collection");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void mapOfSixKeepsTheLastValueOfARepeatedKeyAndIsReadOnly() {
        Map<String, Integer> map = CollectionUtils.mapOf("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "a", 6);
        // Six pairs with "a" given twice leave five keys, and the later value 6 replaces 1.
        assertEquals(5, map.size());
        assertEquals(Integer.valueOf(6), map.get("a"));
        assertReadOnly(() -> map.put("z", 0));
        assertReadOnly(() -> CollectionUtils.mapOf("k", "v").put("x", "y"));
    }

    @Test
    public void setsCollapseDuplicatesAndAreReadOnlyAtEverySize() {
        assertEquals(1, CollectionUtils.setOf("x", "x").size());
        assertEquals(3, CollectionUtils.setOf("x", "y", "z", "x").size());
        assertTrue(CollectionUtils.setOf(new String[0]).isEmpty());
        // Forty values i % 35 give 0 to 34 with 0 to 4 repeated, so the set holds 35 elements; 40
        // items exceed 32, so setOf takes its HashSet branch.
        Integer[] many = new Integer[40];
        for (int i = 0; i < many.length; i++)
            many[i] = i % 35;
        // The four sets reach the singleton overload, the three-item overload, the varargs
        // ArraySet branch with five items, and the HashSet branch.
        for (Set<?> set : new Set<?>[] {CollectionUtils.setOf("x"), CollectionUtils.setOf("x", "y", "z"), CollectionUtils.setOf(1, 2, 3, 4, 5), CollectionUtils.setOf(many)})
            assertReadOnly(() -> ((Set<Object>) set).add("new"));
        assertEquals(35, CollectionUtils.setOf(many).size());
    }
}
