package com.obtafen.android.app.util;

import java.util.Random;

/**
 * Random numbers for animations and delays.
 */
public class RandomUtil {

    private static final Random random = new Random();

    /** 0 to bound - 1. */
    public static int nextInt(int bound) {
        return bound <= 0 ? 0 : random.nextInt(bound);
    }

    /** 0 to max, both included. */
    public static int randomInt(int max) {
        return randomInt(0, max);
    }

    /** min to max, both included. */
    public static int randomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }
}
