/*
 * Maps the current board size and game length in the shared GameSettings to a leaderboard id. It
 * then uses that id to open the leaderboard screen or to submit a score through Play Games. Each
 * Play Games call is made inside a runnable on the activity's UI thread, and the id is computed
 * there, so it reflects the settings at the time the runnable runs. After a submission succeeds, a
 * toast built from LayoutIds and ViewIds can announce a new all-time or weekly best.
 */
package app.games;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorio.wordpuzzle.android.AndroidLauncher;
import com.welnorio.wordpuzzle.android.GameHelper;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.game.GameSettings;
import app.game.Localizer;
import app.puzzle.BoardSize;
import app.puzzle.GameLength;

public class LeaderboardHelper {
    private final AndroidLauncher activity;
    private final GameHelper gameHelper;

    public LeaderboardHelper(AndroidLauncher activity, GameHelper gameHelper) {
        this.activity = activity;
        this.gameHelper = gameHelper;
    }

    /**
     * The id is the Localizer's translation of a key chosen from board and length. For example, a
     * 4x4 board with a 3-minute game gives the translation of lb_4x4_3mins. Settings are matched
     * by enum ordinal, so reordering BoardSize or GameLength changes which key is picked.
     */
    public String currentLeaderboardId() {
        GameSettings settings = GameSettings.INSTANCE;
        if (settings.boardType == BoardSize.REGULAR_3x3.ordinal()) {
            if (settings.gameLength == GameLength.MIN_2.ordinal()) {
                return Localizer.INSTANCE.translate("lb_3x3_2mins");
            }
            if (settings.gameLength == GameLength.MIN_3.ordinal()) {
                return Localizer.INSTANCE.translate("lb_3x3_3mins");
            }
            if (settings.gameLength == GameLength.MIN_4.ordinal()) {
                return Localizer.INSTANCE.translate("lb_3x3_4mins");
            }
            if (settings.gameLength == GameLength.MIN_5.ordinal()) {
                return Localizer.INSTANCE.translate("lb_3x3_5mins");
            }
        } else if (settings.boardType == BoardSize.REGULAR_4x4.ordinal()) {
            if (settings.gameLength == GameLength.MIN_2.ordinal()) {
                return Localizer.INSTANCE.translate("lb_4x4_2mins");
            }
            if (settings.gameLength == GameLength.MIN_3.ordinal()) {
                return Localizer.INSTANCE.translate("lb_4x4_3mins");
            }
            if (settings.gameLength == GameLength.MIN_4.ordinal()) {
                return Localizer.INSTANCE.translate("lb_4x4_4mins");
            }
            if (settings.gameLength == GameLength.MIN_5.ordinal()) {
                return Localizer.INSTANCE.translate("lb_4x4_5mins");
            }
        } else if (settings.boardType == BoardSize.REGULAR_5x5.ordinal()) {
            if (settings.gameLength == GameLength.MIN_2.ordinal()) {
                return Localizer.INSTANCE.translate("lb_5x5_2mins");
            }
            if (settings.gameLength == GameLength.MIN_3.ordinal()) {
                return Localizer.INSTANCE.translate("lb_5x5_3mins");
            }
            if (settings.gameLength == GameLength.MIN_4.ordinal()) {
                return Localizer.INSTANCE.translate("lb_5x5_4mins");
            }
            if (settings.gameLength == GameLength.MIN_5.ordinal()) {
                return Localizer.INSTANCE.translate("lb_5x5_5mins");
            }
        }
        // Reached for any board type other than the three listed. It is also reached for a listed
        // board whose length matches none of the four, so a 5x5 board with an unlisted length
        // still maps to the 3x3 two-minute key.
        return Localizer.INSTANCE.translate("lb_3x3_2mins");
    }

    public void showLeaderboards() {
        // As in showAchievements, the intent is requested only when ensureOnlineAndLoggedIn
        // returns false.
        if (!this.activity.ensureOnlineAndLoggedIn()) {
            try {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        PlayGames.getLeaderboardsClient(LeaderboardHelper.this.activity).getLeaderboardIntent(LeaderboardHelper.this.currentLeaderboardId()).addOnFailureListener(new OnFailureListener() {
                            public void onFailure(Exception e) {
                                Log.e("LeaderboardHelper", e.getMessage(), e);
                            }
                        }).addOnSuccessListener(new OnSuccessListener<Intent>() {
                            public void launchIntent(Intent intent) {
                                LeaderboardHelper.this.activity.startActivityForResult(intent, 11111);
                            }

                            public void onSuccess(Intent intent) {
                                launchIntent(intent);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                Log.e("LeaderboardHelper", e.getMessage(), e);
            }
        }
    }

    /**
     * Inflates views and shows a Toast, so it must run on the UI thread. submitScore calls it from
     * a task success listener, which runs on the main thread by default.
     */
    public void showToast(String message) {
        // The text view is looked up on whatever view inflate returns, with the activity's toast
        // container passed as the parent.
        View toastView = this.activity.getLayoutInflater().inflate(LayoutIds.toastLayout, (ViewGroup) this.activity.findViewById(ViewIds.toastContainerId));
        ((TextView) toastView.findViewById(ViewIds.toastTextId)).setText(message);
        Toast toast = new Toast(this.activity.getApplicationContext());
        toast.setGravity(16, 0, 0);
        toast.setDuration(1);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * The int score is widened to long for submitScoreImmediate. Nothing is sent unless the
     * network and sign-in checks pass when the runnable runs.
     */
    public void submitScore(final int score) {
        try {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (LeaderboardHelper.this.gameHelper.isNetworkAvailable() && LeaderboardHelper.this.gameHelper.isSignedIn()) {
                        PlayGames.getLeaderboardsClient(LeaderboardHelper.this.activity).submitScoreImmediate(LeaderboardHelper.this.currentLeaderboardId(), (long) score).addOnFailureListener(new OnFailureListener() {
                            public void onFailure(Exception e) {
                                Log.e("LeaderboardHelper", e.getMessage(), e);
                            }
                        }).addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>() {
                            // Time span 2 is checked as the all-time record, 1 as the weekly one.
                            public void showScoreRecord(ScoreSubmissionData data) {
                                ScoreSubmissionData.Result allTimeResult = data.getScoreResult(2);
                                // An all-time best returns early, so a score that is both an
                                // all-time and a weekly best shows only the all-time toast.
                                if (allTimeResult.newBest) {
                                    // The translated text is used as a format pattern whose only
                                    // argument is the formatted score from the result.
                                    LeaderboardHelper.this.showToast(String.format(Localizer.INSTANCE.translate("leaderboard_all_time_record"), new Object[]{allTimeResult.formattedScore}));
                                    return;
                                }
                                ScoreSubmissionData.Result weeklyResult = data.getScoreResult(1);
                                // Reached only when the all-time result is not a new best; if
                                // neither result is new, no toast appears.
                                if (weeklyResult.newBest) {
                                    LeaderboardHelper.this.showToast(String.format(Localizer.INSTANCE.translate("leaderboard_weekly_record"), new Object[]{weeklyResult.formattedScore}));
                                }
                            }

                            public void onSuccess(ScoreSubmissionData data) {
                                showScoreRecord(data);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            Log.e("LeaderboardHelper", e.getMessage(), e);
        }
    }
}
