/*
 * Every random value comes from one shared java.util.Random, with nextFloat scaled into the
 * requested range, so seeding that one generator repeats all the game's draws.
 */
package com.app.game.util;

import java.util.Random;

/**
 * The game's random numbers, all from one generator.
 */
public final class RandomUtil {
    private static final Random random = new Random();

    /** A float in [min, max). */
    public static float randomBetween(float min, float max) {
        return min + (max - min) * random.nextFloat();
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    /** A float within spread of center on either side: (45, 10) gives 35 to 55. */
    public static float randomAround(float center, float spread) {
        // 2 * nextFloat() - 1 lies in [-1, 1), so center - spread can come out but center + spread
        // never does.
        return center + spread * (2.0f * random.nextFloat() - 1.0f);
    }

    /** A float in [0, 1). */
    public static float randomUnit() {
        return random.nextFloat();
    }

    /** A float in [0, max). */
    public static float randomUpTo(float max) {
        return max * random.nextFloat();
    }

    /** An int in [0, bound). */
    public static int randomInt(int bound) {
        // nextInt throws IllegalArgumentException when bound is zero or negative.
        return random.nextInt(bound);
    }
}
