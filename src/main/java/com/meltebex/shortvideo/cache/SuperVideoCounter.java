/*
 * A counter shared across the process that starts at zero. Every method synchronizes on the class,
 * so increments from several loader threads are not lost.
 */
package com.meltebex.shortvideo.cache;

/**
 * Start offset of the "Hot" list: the pages already loaded plus each parsed "super" video.
 */
public class SuperVideoCounter {
    private static int count = 0;

    public static synchronized void increment() {
        count++;
    }

    public static synchronized void addCount(int n) {
        count += n;
    }

    public static synchronized int getStartPosition() {
        return count;
    }
}
