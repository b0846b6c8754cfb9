/*
 * Abstract access point to the current stage, game session and game state.
 */
package app.puzzle;

import app.eval.BaseStack;

public abstract class GameContext {
    public abstract BaseStack getStage();

    public abstract GameSession getSession();

    public abstract GameState getState();
}
