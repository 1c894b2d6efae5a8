package com.jalnoto.trecore.util;

/** Background work. */
public class ThreadUtil {

    public static void start(Runnable runnable) {
        // Starts a new thread for each call; there is no pool or queue.
        new Thread(runnable).start();
    }
}
