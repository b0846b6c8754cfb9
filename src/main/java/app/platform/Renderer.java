package app.platform;

/**
 * A multiplayer session's renderer, as GameControl.getRenderer gives it.
 */
public interface Renderer {
}
