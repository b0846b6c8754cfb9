package app.platform;

/**
 * A multiplayer session's progress, as GameControl.getProgress gives it.
 */
public interface Progress {
}
