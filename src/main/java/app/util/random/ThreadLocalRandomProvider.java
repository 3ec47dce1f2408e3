/*
 * Hands out ThreadLocalRandom.current(), so each calling thread uses its own generator without
 * contention.
 */
package app.util.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.BaseRandom;

public final class ThreadLocalRandomProvider extends BaseRandom {

    @Override
    public final Random getRandom() {
        ThreadLocalRandom r;
        r = ThreadLocalRandom.current();
        return r;
    }
}
