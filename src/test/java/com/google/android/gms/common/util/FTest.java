package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class FTest {

    private static void assertReadOnly(Supplier<?> change) {
        try {
            change.get();
            fail("changed a read-only collection");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void mapOfSixKeepsTheLastValueOfARepeatedKeyAndIsReadOnly() {
        Map<String, Integer> map = f.a("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "a", 6);
        assertEquals(5, map.size());
        assertEquals(Integer.valueOf(6), map.get("a"));
        assertReadOnly(() -> map.put("z", 0));
        assertReadOnly(() -> f.b("k", "v").put("x", "y"));
    }

    @Test
    public void setsCollapseDuplicatesAndAreReadOnlyAtEverySize() {
        assertEquals(1, f.a("x", "x").size());
        assertEquals(3, f.a("x", "y", "z", "x").size());
        assertTrue(f.a(new String[0]).isEmpty());
        Integer[] many = new Integer[40];
        for (int i = 0; i < many.length; i++)
            many[i] = i % 35;
        for (Set<?> set : new Set<?>[] {f.a("x"), f.a("x", "y", "z"), f.a(1, 2, 3, 4, 5), f.a(many)})
            assertReadOnly(() -> ((Set<Object>) set).add("new"));
        assertEquals(35, f.a(many).size());
    }
}
