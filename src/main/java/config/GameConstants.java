/*
 * Exposes a fixed set holding 7 and 20, built once in the static initializer. It is reachable
 * directly and through a singleton companion object that forwards to the same set.
 */
package config;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class GameConstants {

    public static final Companion companion = new Companion(null);
    private static final Set specialValues;
    private static final int level = 1;

    static {
        specialValues = SetsKt.setOf(new Integer[]{Integer.valueOf(7), Integer.valueOf(20)});
    }

    public static final Set getSpecialValues() {
        return specialValues;
    }

    public static final class Companion {
        /**
         * Public constructor that ignores its marker argument and delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Set getSpecialValues() {
            return GameConstants.getSpecialValues();
        }

        private Companion() {
        }
    }
}
