// Stands in for Play Games Services' sign-in client: authenticated only when PlayGames has an account.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(PlayGames.account != null), null);
    }

    public Task<AuthenticationResult> signIn() {
        // Shows no sign-in screen, where Play Games would; this only rereads the account.
        return isAuthenticated();
    }
}
