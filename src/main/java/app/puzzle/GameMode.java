/*
 * Constant order fixes the ordinals 0 and 1 stored as gameType.
 */
package app.puzzle;

/**
 * The game types, by GameSettings.gameType: 0 is played on a board made here, 1 goes through the
 * controller.
 */
public enum GameMode {
    SINGLE_PLAYER,
    MULTI_PLAYER
}
