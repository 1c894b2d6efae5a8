/*
 * Keeps a page number and a pull-refresh flag for each integer key in static shared maps.
 * pageReset and pageAdd change both under the class lock, and isPullRefresh tells which of the two
 * was called last for a key.
 */
package com.jalnoto.trecore.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Paging state, one per key (no key = key 0). Pages start at 1; 10 items a page. */
public class PageUtil {

    private static final int FIRST_PAGE = 1;
    private static final int COUNT = 10;
    private static final Map<Integer, Integer> sPages = new HashMap<>();
    private static final Set<Integer> sPullRefresh = new HashSet<>();

    public static int defaultCount() {
        return COUNT;
    }

    public static int pageReset() {
        return pageReset(0);
    }

    public static synchronized int pageReset(int key) {
        sPages.put(key, FIRST_PAGE);
        sPullRefresh.add(key);
        return FIRST_PAGE;
    }

    public static int pageAdd() {
        return pageAdd(0);
    }

    public static synchronized int pageAdd(int key) {
        Integer page = sPages.get(key);
        // A key that was never reset starts from FIRST_PAGE, so its first pageAdd gives 2; after
        // pageReset, the following calls give 2, 3, and so on.
        int next = (page == null ? FIRST_PAGE : page) + 1;
        sPages.put(key, next);
        // Loading more clears the flag, so isPullRefresh stays true only until the next pageAdd.
        sPullRefresh.remove(key);
        return next;
    }

    public static boolean isPullRefresh() {
        return isPullRefresh(0);
    }

    public static synchronized boolean isPullRefresh(int key) {
        return sPullRefresh.contains(key);
    }
}
