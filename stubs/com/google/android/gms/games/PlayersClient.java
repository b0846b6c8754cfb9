// Stands in for Play Games Services' players client: the current player is PlayGames' account.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        Player player = PlayGames.account;
        return new Task<>(player, player == null ? new IllegalStateException("Not signed in") : null);
    }
}
