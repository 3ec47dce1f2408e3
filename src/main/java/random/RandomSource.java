/*
 * Wraps one java.util.Random so callers can share a single generator; DEFAULT is created once,
 * with an unseeded Random, when the class loads.
 */
package random;

import java.util.Random;

/**
 * Shared source of random numbers. DEFAULT serves code that needs no seed of its own.
 */
public final class RandomSource {
    public static final RandomSource DEFAULT = new RandomSource(new Random());

    public final Random random;

    public RandomSource(Random random) {
        this.random = random;
    }

    public final Random getRandom() {
        return random;
    }
}
