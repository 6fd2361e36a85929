package com.vallemex.advertsdk.net;

import java.util.HashSet;
import java.util.Set;

/** Picks the screensaver items in turn, skipping the ones that failed. */
public class RoundRobinSelector {

    public final int size;

    /** The index shown now, -1 before the first. */
    public int cursor = -1;

    public final Set<Integer> usedIndices = new HashSet<>();

    public RoundRobinSelector(int size) {
        this.size = size;
    }

    /** The next index after the cursor that hasn't failed (the cursor itself if it is the last), or -1. */
    public int nextIndex() {
        for (int step = 1; step <= size; step++) {
            int index = ((cursor + step) % size + size) % size;
            if (!usedIndices.contains(index)) {
                return index;
            }
        }
        return -1;
    }
}
