/*
 * Singleton over one shared Random; random(max) returns 0 to max-1, and nextInt throws unless max
 * is positive.
 */
package com.zennonor.whoisundercover;

import java.util.Random;

public class RandomGenerator {

    private static RandomGenerator instance = new RandomGenerator();

    private static Random random = new Random();

    private RandomGenerator() {
    }

    public static RandomGenerator getInstance() {
        return instance;
    }

    public int random(int max) {
        return random.nextInt(max);
    }


}
