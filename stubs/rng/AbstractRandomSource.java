package rng;

import java.util.Random;

// Stands in for Kotlin's platform random base: a random source backed by a java.util.Random.
public abstract class AbstractRandomSource {
    /** A random int in [from, until). */
    public abstract int nextInt(int from, int until);

    public abstract Random getRandom();
}
