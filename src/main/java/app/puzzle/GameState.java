package app.puzzle;

/**
 * A multiplayer player's state, as GameContext.getState gives it.
 */
public interface GameState {
}
