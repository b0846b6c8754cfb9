package config;

import java.util.Set;

import k1.j0_2;

import u1.g_2;

public abstract class GameConstants {

    /**
     * The null argument only selects the public constructor. The companion forwards to the static
     * getter.
     */
    public static final Companion companion = new Companion((g_2)null);
    private static final Set specialValues;
    private static final int level = 1;

    static {
        // Built once at class load; every getter returns this same set.
        specialValues = j0_2.d(new Integer[]{Integer.valueOf(7), Integer.valueOf(20)});
    }

    public static final Set getSpecialValues() {
        return specialValues;
    }

    public static final class Companion {
        public Companion(g_2 marker) {
            this();
        }

        public final Set getSpecialValues() {
            return GameConstants.getSpecialValues();
        }

        private Companion() {
        }
    }
}
