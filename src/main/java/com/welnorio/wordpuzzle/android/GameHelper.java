/*
 * Tracks sign-in to the Play Games service for the launcher. The constructor initializes the SDK
 * and asks in the background whether the user is already authenticated. signIn() starts an
 * interactive sign-in instead. Both paths, when authenticated, load the current player. A loaded
 * player marks the user as signed in and clears the in-progress flag. A failed interactive sign-in
 * or a failed player load clears the flag and shows the launcher's failure dialog.
 */
package com.welnorio.wordpuzzle.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;

import data.DataHelper;

public class GameHelper {

    private final static String TAG = "GameHelper";
    private AndroidLauncher launcher;
    Handler handler;
    DataHelper dataHelper;
    private final GamesSignInClient signInClient;
    private final boolean signInEnabled = true;
    boolean signInSucceeded = false;
    private final boolean autoStart = false;
    private boolean signInInProgress = false;
    private Player currentPlayer = null;

    public GameHelper(AndroidLauncher launcher) {
        this.launcher = launcher;
        PlayGamesSdk.initialize(launcher);
        signInClient = PlayGames.getGamesSignInClient(launcher);
        // The startup check only acts on success; if it fails or the user is not authenticated,
        // nothing is shown and the user stays signed out until signIn() is called.
        signInClient.isAuthenticated().addOnCompleteListener(this::onAuthenticationChecked);
        handler = new Handler();
        dataHelper = new DataHelper(launcher, this);
    }

    private void fetchCurrentPlayer() {
        Log.e(TAG, "handling SignInResult");
        PlayGames.getPlayersClient(launcher).getCurrentPlayer().addOnCompleteListener(this::onPlayerLoaded);
    }

    /**
     * This handler serves both the startup check and interactive sign-in, so a failed player load
     * shows the fail dialog even when no sign-in was requested.
     */
    private void onPlayerLoaded(Task<Player> task) {
        if (!task.isSuccessful()) {
            onSignInFinished(false);
            return;
        }
        currentPlayer = task.getResult();
        Log.i("GameHelper", "Connected as " + currentPlayer.getDisplayName());
        onSignInSucceeded();
    }

    private void onAuthenticationChecked(Task<AuthenticationResult> task) {
        if (task.isSuccessful() && task.getResult().isAuthenticated()) {
            fetchCurrentPlayer();
        }
    }

    void log(String message) {
        Log.d("GameHelper", "GameHelper: " + message);
    }

    public Player getCurrentPlayer() {
        return currentPlayer;
    }
    public boolean isSignInInProgress() {
        return signInInProgress;
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * Returns whether or not the user is signed into Google Play Games.
     */
    public boolean isSignedIn() {
        // Signed-in means a player was loaded, not just that authentication succeeded; an
        // authenticated account whose player fails to load counts as signed out.
        return currentPlayer != null;
    }

    public void onStop() {

        log("onStop");

        // Only the flag is cleared here; the pending sign-in task is not cancelled, so its
        // callback can still set the current player later.
        signInInProgress = false;
    }

    void onSignInFinished(boolean success) {

        // A success call does nothing here, because onSignInSucceeded has already cleared the
        // in-progress flag before calling this.
        if (!success) {
            signInInProgress = false;

            launcher.showLoginFailDialog();
        }
    }

    public void signIn() {
        Log.e(TAG, "signIn() called");
        // The flag is set before the request so that isSignInInProgress reports true until a
        // result callback clears it.
        signInInProgress = true;
        signInClient.signIn().addOnCompleteListener(this::onSignInResult);
    }

    private void onSignInResult(Task<AuthenticationResult> task) {
        if (task.isSuccessful() && task.getResult().isAuthenticated()) {
            fetchCurrentPlayer();
        } else {
            onSignInFinished(false);
        }
    }

    void onSignInSucceeded() {
        log("succeedSignIn");
        signInSucceeded = false;

        signInInProgress = false;

        onSignInFinished(true);

    }
}
