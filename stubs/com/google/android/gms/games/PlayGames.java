// Stands in for Play Games Services' client factory. There is no account on this machine: the
// player is signed out and a sign-in fails, unless a test's own setAccount call signs one in.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    static Player account;

    /** For tests only: the account a sign-in finds, or null for none. */
    public static void setAccount(String displayName) {
        account = displayName == null ? null : new Player(displayName);
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }
}
