package com.quatetec.plugin.strategy;

/**
 * Counts the full passes through a channel's sources that ended without playback. After one
 * pass the strategies retry more patiently (a longer load timeout, a retry or decoder toggle
 * before switching); after MAX_CYCLES passes the channel is given up.
 */
public class CycleCounter {
    static final int MAX_CYCLES = 2;
    private static int cycles;

    public static int getCycleCount() {
        return cycles;
    }

    public static int getCount() {
        return cycles;
    }

    public static void markCycle() {
        cycles++;
    }

    public static boolean isExhausted() {
        return cycles >= MAX_CYCLES;
    }

    public static void reset() {
        cycles = 0;
    }
}
