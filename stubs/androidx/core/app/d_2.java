// Stands in for the AndroidX helper that the multiplayer code hands each player to before its
// throw null; no multiplayer session runs, so it does nothing.
package androidx.core.app;

public class d_2 {
    public static void a(Object value) {
    }
}
