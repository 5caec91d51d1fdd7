/*
 * Stand-in for the analytics hit builders (obfuscated name f); a_2 builds an event hit from its
 * category, action and label.
 */
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class f {

    public static class a_2 {
        private final Map<String, String> hit = new HashMap<>();

        public a_2() {
            hit.put("&t", "event");
        }

        public a_2 a(String category) {
            hit.put("&ec", category);
            return this;
        }

        public a_2 b(String action) {
            hit.put("&ea", action);
            return this;
        }

        public a_2 c(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
