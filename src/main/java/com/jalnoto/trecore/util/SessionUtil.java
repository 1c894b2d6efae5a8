/*
 * One process-wide map of objects by key, read and written under the instance lock.
 */
package com.jalnoto.trecore.util;

import java.util.HashMap;
import java.util.Map;

/** An in-memory map for handing objects between screens. */
public class SessionUtil {

    private static final SessionUtil INSTANCE = new SessionUtil();
    private final Map<String, Object> mMap = new HashMap<>();

    public static SessionUtil get() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        mMap.put(key, value);
    }

    public synchronized Object get(String key) {
        // Null for a key never put; entries stay until overwritten, since nothing removes them.
        return mMap.get(key);
    }
}
