/*
 * Holds four string resource ids in mutable static fields.
 */
package app.games;

public abstract class MiscIds {
    public static int firstId = R.string.achievements;
    public static int fourthId = R.string.leaderboards;
    public static int secondId = R.string.play_games;
    public static int thirdId = R.string.signin;
}
