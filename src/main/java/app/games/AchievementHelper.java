/*
 * Sends achievement progress and unlocks to Play Games and opens the achievements screen, always
 * from a runnable on the activity's UI thread. Both fields are set once in the constructor and
 * shared by every call. Increment and unlock do nothing unless GameHelper reports a network and a
 * signed-in player at the moment the runnable runs. showAchievements instead relies on the
 * activity's ensureOnlineAndLoggedIn check.
 */
package app.games;

import android.content.Intent;
import android.util.Log;

import com.welnorio.wordpuzzle.android.AndroidLauncher;
import com.welnorio.wordpuzzle.android.GameHelper;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class AchievementHelper {
    private final AndroidLauncher activity;
    private final GameHelper gameHelper;

    public AchievementHelper(AndroidLauncher activity, GameHelper gameHelper) {
        this.activity = activity;
        this.gameHelper = gameHelper;
    }

    /**
     * The check runs on the UI thread when the runnable executes, so a call made while offline or
     * signed out is dropped rather than kept for later.
     */
    public void incrementAchievement(final String achievementId, final int steps) {
        // Called off the UI thread, runOnUiThread only posts the runnable, so only posting
        // failures land in this catch. Called on the UI thread, it runs the runnable at once
        // inside this try.
        try {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (AchievementHelper.this.gameHelper.isNetworkAvailable() && AchievementHelper.this.gameHelper.isSignedIn()) {
                        PlayGames.getAchievementsClient(AchievementHelper.this.activity).increment(achievementId, steps);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("AchievementHelper", e.getMessage(), e);
        }
    }

    public void showAchievements() {
        // The intent is requested only when ensureOnlineAndLoggedIn returns false; otherwise the
        // method does nothing.
        if (!this.activity.ensureOnlineAndLoggedIn()) {
            try {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        PlayGames.getAchievementsClient(AchievementHelper.this.activity).getAchievementsIntent().addOnFailureListener(new OnFailureListener() {
                            public void onFailure(Exception e) {
                                Log.e("AchievementHelper", e.getMessage(), e);
                            }
                        }).addOnSuccessListener(new OnSuccessListener<Intent>() {
                            public void launchIntent(Intent intent) {
                                // This request code differs from the 11111 used by the leaderboard
                                // screen.
                                AchievementHelper.this.activity.startActivityForResult(intent, 1010101);
                            }

                            public void onSuccess(Intent intent) {
                                launchIntent(intent);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                Log.e("AchievementHelper", e.getMessage(), e);
            }
        }
    }

    /**
     * Same guard and threading as incrementAchievement; no listener is attached, so the outcome of
     * the unlock is not reported.
     */
    public void unlockAchievement(final String achievementId) {
        try {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (AchievementHelper.this.gameHelper.isNetworkAvailable() && AchievementHelper.this.gameHelper.isSignedIn()) {
                        PlayGames.getAchievementsClient(AchievementHelper.this.activity).unlock(achievementId);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("AchievementHelper", e.getMessage(), e);
        }
    }
}
