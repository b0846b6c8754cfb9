/*
 * Runs the Android activity that hosts the libGDX game view below a banner-ad strip, and
 * implements GameControl so the game can reach platform services. Those services are dialogs,
 * analytics, sign-in, leaderboards, achievements, ads, word feedback and update checks. onCreate
 * builds every helper in order and ends by building the layout, so the other methods assume those
 * fields are set. Calls that touch the UI post a Runnable with runOnUiThread; most session calls
 * forward to GameHelper and its dataHelper. The game polls shared state through consumeGiveUp and
 * getAdState instead of receiving callbacks.
 */
package com.welnorio.wordpuzzle.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.game.GameSettings;
import app.game.LanguageSettings;
import app.game.Localizer;

import app.assets.GameApp;
import app.assets.GameControl;
import app.assets.Settings;

import app.ads.AdManager;

import browser.BrowserHelper;

import app.database.RealtimeDatabaseClient;

import feedback.FeedbackData;

import reporting.FeedbackSender;

import app.games.AchievementHelper;
import app.games.LayoutIds;
import app.games.LeaderboardHelper;
import app.games.MessageDialog;
import app.games.MiscIds;

import app.platform.Progress;
import app.platform.Renderer;

import app.puzzle.AdState;
import app.puzzle.Board;
import app.puzzle.BoardSize;
import app.puzzle.GameLength;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AndroidLauncher extends AndroidApplication implements GameControl {

    // set when the player confirms the give-up dialog; consumed by consumeGiveUp()
    private volatile boolean givenUp = false;
    private LeaderboardHelper leaderboardHelper;
    /**
     * Receives key/value pairs from pushData; created in onCreate.
     */
    private RealtimeDatabaseClient eventLogger;
    /**
     * True while the login-failure dialog is on screen; while set, both showLoginFailDialog and
     * showSimpleDialog return without showing anything, and either button of that dialog clears
     * it.
     */
    private boolean loginDialogShown = false;

    /**
     * Sizes the banner strip from the screen height in dp. With heightPixels 1280 and density 2.0,
     * dpHeight is 640, pickFontSize gives 50, and the result is 100 pixels.
     */
    public int computeBannerHeight(Context context) {
        int fontSize, height;
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().
                getMetrics(displayMetrics);
        // Converts the pixel height to density-independent units, so the size bands in
        // pickFontSize do not depend on screen density.
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;

        fontSize = pickFontSize(Math.round(dpHeight));

        // Converts the chosen dp size back to pixels for the layout parameter.
        height = Math.round(fontSize * displayMetrics.density);

        return height;
    }

    /**
     * Offers a new sign-in after a failed one. It does nothing offline or while the same dialog is
     * already open. Yes logs the answer, clears the flag and calls signIn; no logs the answer and
     * clears the flag.
     */
    public void showLoginFailDialog() {
        if (!isOnline()) {
            // Can't show dialog without connection
            return;
        }
        if (loginDialogShown) {
            return;
        }

        runOnUiThread(() -> {
            final Localizer lx = Localizer.INSTANCE;
            final MessageDialog dialog = new MessageDialog(this, MiscIds.fourthId, lx.translate("log_in_fail_dialog_title"),
                    lx.translate("log_in_fail_dialog_text"), lx.translate("yes_text"), lx.translate("no_text"));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            dialog.setCancelable(false);
            dialog.setOkListener(v -> {
                addEntry(lx.translate("analytics_login_dialog"), lx.translate("analytics_yes"));
                dialog.dismiss();
                loginDialogShown = false;
                signIn();
            });
            dialog.setNegativeListener(v -> {
                addEntry(lx.translate("analytics_login_dialog"), lx.translate("analytics_no"));
                dialog.dismiss();
                loginDialogShown = false;
            });
            // The flag is set inside the same UI Runnable, after the dialog is built and shown.
            loginDialogShown = true;
        });
    }

    /**
     * Logs a select_content analytics event, with the event name as content_type and the message
     * as item_id.
     */
    @Override
    public void addEntry(String event, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", event);
        bundle.putString("item_id", message);
        analytics.logEvent("select_content", bundle);
    }

    /**
     * Returns the resource id of one of the drawables chicken1 to chicken6, chosen at random.
     */
    public int pickRandomChickenImage() {
        // Math.random() is in [0, 1), so the expression is in [1, 7) and the int cast gives 1 to
        // 6.
        int x = (int) (Math.random() * 6 + 1);
        // getIdentifier returns 0 when no drawable has that name.
        int drawableResourceId = this.getResources().getIdentifier("chicken" + x, "drawable", this.getPackageName());
        return drawableResourceId;
    }

    /**
     * Returns true after showing the no-internet dialog when offline, and false otherwise. Callers
     * use true as a signal to stop.
     */
    public boolean showNoInternetDialogIfOffline() {
        if (!isOnline()) {
            Localizer lx = Localizer.INSTANCE;
            showSimpleDialog(lx.translate("no_internet_dialog_title"), lx.translate("no_internet_dialog_text"), MiscIds.fourthId);
            return true;
        }
        return false;
    }

    /**
     * Shows a one-button message dialog; null negative text leaves only the OK button. It is
     * skipped entirely while the login-failure dialog is up.
     */
    public void showSimpleDialog(String title, String text, int logoId) {
        if (loginDialogShown) {
            return;
        }

        runOnUiThread(() -> {
            final Dialog dialog = new MessageDialog(this, logoId, title, text, Localizer.INSTANCE.translate("ok_text"), null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            // Non-cancelable, so the back key and outside touches do not close the dialog.
            dialog.setCancelable(false);
        });
    }

    /**
     * Theme passed to the loading ProgressDialog in onCreate.
     */
    public int getDialogTheme() {
        return AlertDialog.THEME_HOLO_DARK;
    }

    /**
     * Shows or hides the single loadingDialog built in onCreate, on the UI thread; the message is
     * replaced on every show.
     */
    @Override
    public void setStatus(boolean isLoading, String message) {
        if (isLoading) {
            runOnUiThread(() -> {
                loadingDialog.setMessage(message);
                loadingDialog.show();
            });
        } else {
            runOnUiThread(() -> loadingDialog.dismiss());
        }
    }

    /**
     * Checks if the device is online and the user logged in. If needed, ask if it is desired to log in
     *
     * @return false if online and the user logged in, true otherwise
     */
    public boolean ensureOnlineAndLoggedIn() {
        // Returns true when offline; the no-internet dialog has already been shown.
        if (showNoInternetDialogIfOffline()) {
            return true; //We are offline corner case.
        }

        // When online but signed out, the log-in-needed dialog is shown and true is returned, so
        // start() does not begin a session.
        boolean signedIn = gameServices.isSignedIn();
        if (!signedIn) {
            showLogInNeededDialog();
            return true;
        }
        return false;
    }

    /**
     * Builds a vertical layout: a full-width banner strip of computeBannerHeight pixels on top,
     * then the game view. It must run after contentView and videoAds are assigned.
     */
    public void buildLayout() {
        LinearLayout myLayout = new LinearLayout(this);
        LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        myLayout.setLayoutParams(myLayoutParams);
        myLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bannerLayout = new LinearLayout(this);
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, computeBannerHeight(this));
        bannerLayout.setLayoutParams(bannerLayoutParams);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        myLayout.addView(bannerLayout);

        // When muted, no banner is added, but the empty strip keeps its height above the game.
        if (!Settings.INSTANCE.muted)
            bannerLayout.addView(videoAds.getBannerAd());
        myLayout.addView(contentView);

        setContentView(myLayout);
    }

    /**
     * libGDX view returned by initializeForView; buildLayout places it below the banner strip.
     */
    private View contentView;

    /**
     * Supplies the banner view and loads interstitial ads for extra time.
     */
    private AdManager videoAds;

    /**
     * Handles sign-in and network checks, and its dataHelper handles session data; many
     * GameControl methods only forward to it.
     */
    private GameHelper gameServices;
    private ProgressDialog loadingDialog;
    private BrowserHelper browserHelper;
    private FeedbackSender feedbackSender;
    private FirebaseAnalytics analytics;

    private AchievementHelper achievementHelper;

    /**
     * Last ad step, written by offerExtraTime and setAdState and read by the game through
     * getAdState.
     */
    private AdState adState;

    /**
     * Shared by all instances; used only to pick between loading an interstitial or logging.
     */
    private static final Random random = new Random();

    /**
     * The creation order matters. Ads and the game view come first, then settings and service
     * helpers, then analytics before setAnalyticsLanguage, and buildLayout last because it needs
     * contentView, videoAds and the banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Temporary content; buildLayout replaces it at the end of onCreate.
        setContentView(LayoutIds.alertLayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Ad sources
        videoAds = AdManager.getInstance(this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Builds the libGDX game with this activity as its GameControl and keeps the view it
        // returns for the layout.
        contentView = initializeForView(new GameApp(this), config);

        GameSettings.INSTANCE.load();

        // GameHelper is created before the leaderboard and achievement helpers because both
        // receive it.
        gameServices = new GameHelper(this);
        leaderboardHelper = new LeaderboardHelper(this, gameServices);
        achievementHelper = new AchievementHelper(this, gameServices);
        browserHelper = new BrowserHelper();
        loadingDialog = new ProgressDialog(this, getDialogTheme());
        loadingDialog.getWindow().setGravity(Gravity.CENTER); // before show()
        loadingDialog.setCancelable(false);
        eventLogger = new RealtimeDatabaseClient(this);
        feedbackSender = new FeedbackSender(this);

        //Set up Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        // setAnalyticsLanguage sets the "language" analytics user property, so analytics must
        // already be assigned here.
        setAnalyticsLanguage(LanguageSettings.INSTANCE.getLanguage()); //set up analytics

        //Load ads
        videoAds.loadBannerAd();

        //Create layout and set it to display
        buildLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Forwards the stop to GameHelper after the framework handling.
     */
    @Override
    public void onStop() {
        super.onStop();
        gameServices.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the activity result to dataHelper.handleResult on the UI thread.
     */
    @Override
    public void onActivityResult(final int requestCode, final int responseCode, final Intent intent) {
        try {
            runOnUiThread(() -> gameServices.dataHelper.handleResult(requestCode, responseCode, intent));
        } catch (Exception e) {
            Log.e("AndroidLauncher", e.getMessage(), e);
        }
    }

    /**
     * Yes starts sign-in through signIn; no just closes the dialog.
     */
    public void showLogInNeededDialog() {
        runOnUiThread(() -> {
            Localizer lx = Localizer.INSTANCE;
            final MessageDialog dialog = new MessageDialog(this, MiscIds.secondId, lx.translate("log_in_needed_dialog_title"), lx.translate("log_in_needed_dialog_text"), lx.translate("yes_text"), lx.translate("no_text"));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            dialog.setCancelable(false);
            dialog.setOkListener(v -> {
                dialog.dismiss();
                signIn();
            });
            dialog.setNegativeListener(v -> dialog.dismiss());
        });
    }


    /**
     * Delegates sign-in to GameHelper; both sign-in dialogs call this from their yes buttons.
     */
    @Override
    public void signIn() {
        gameServices.signIn();
    }

    /**
     * Give-up confirmation. Yes sets givenUp, which consumeGiveUp() reports to the game once.
     */
    @Override
    public void showGiveUpDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Localizer lx = Localizer.INSTANCE;
                final MessageDialog dialog = new MessageDialog(AndroidLauncher.this, MiscIds.firstId, lx.translate("give_up_title"),
                        lx.translate("give_up_message"), lx.translate("yes_text"), lx.translate("no_text"));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);
                dialog.setOkListener(v -> {
                    addEntry(lx.translate("analytics_giveup_dialog"), lx.translate("analytics_yes"));
                    // Update the local state and dismiss the dialog
                    givenUp = true;
                    dialog.dismiss();
                });
                dialog.setNegativeListener(v -> {
                    addEntry(lx.translate("analytics_giveup_dialog"), lx.translate("analytics_no"));
                    // Dismiss the dialog
                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * No-op in this activity.
     */
    @Override
    public void onAllPlayersFinished() {
    }

    @Override
    public void onGameStarted() {
    }

    /**
     * Reports what browserHelper found after checkForUpdate ran.
     */
    @Override
    public boolean isUpdateAvailable() {
        return browserHelper.isAvailable();
    }


    /**
     * Sends the player's word feedback after confirmation. Offline, it stops after the no-internet
     * dialog. If both lists are empty it shows a toast; otherwise it builds a summary and posts a
     * confirmation dialog.
     */
    @Override
    public void sendWordFeedback(final List wrongWords, List missingWords) {
        if (showNoInternetDialogIfOffline()) return;

        Runnable runnable;

        if (wrongWords.isEmpty() && missingWords.isEmpty()) {
            runnable = () -> Toast.makeText(AndroidLauncher.this,
                    Localizer.INSTANCE.translate("words_feedback_no_selection"), Toast.LENGTH_LONG).show();
        } else {
            // For wrong words a and b and no missing words, the text is the wrong-words label, a
            // space, "a, b" and a newline.
            final StringBuffer text = new StringBuffer();

            if (wrongWords.size() > 0) {
                text.append(Localizer.INSTANCE.translate("words_feedback_dialog_wrong_words")).append(" ");
                int index = 0;
                for (String word : (List<String>) wrongWords) {
                    // index++ returns the old value, so the separator goes before every word
                    // except the first.
                    if (index++ > 0)
                        text.append(", ");
                    text.append(word);
                }
                text.append('\n');
            }
            if (missingWords.size() > 0) {
                text.append(Localizer.INSTANCE.translate("words_feedback_dialog_missing_words")).append(" ");
                int index = 0;
                for (String word : (List<String>) missingWords) {
                    if (index++ > 0)
                        text.append(", ");
                    text.append(word);
                }
            }

            String name = getName();
            // The player's name is reduced to "H-" plus its hash code; with no name the id is the
            // empty string.
            String localAnonId = (name != null) && !name.isEmpty() ? "H-" + name.hashCode() : "";
            final FeedbackData feedback = new FeedbackData(localAnonId, wrongWords, missingWords);

            runnable = () -> {
                final Localizer lx = Localizer.INSTANCE;
                final MessageDialog dialog = new MessageDialog(AndroidLauncher.this, MiscIds.thirdId, lx.translate("words_feedback_dialog_title"),
                        text.toString(), lx.translate("sending_text"), lx.translate("cancel_text"));

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);
                dialog.setOkListener(v -> {
                    addEntry(lx.translate("analytics_feedback_dialog"), lx.translate("analytics_yes"));
                    // A new FeedbackSender is made for each confirmation and sends the current
                    // language and dictionary version strings with the feedback.
                    final FeedbackSender sender = new FeedbackSender(AndroidLauncher.this);
                    sender.send(lx.translate("language"), lx.translate("dictionary_version"), feedback);
                    // The sent toast appears right after send returns.
                    Toast.makeText(AndroidLauncher.this, lx.translate("words_feedback_sent"), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                });
                dialog.setNegativeListener(v -> {
                    addEntry(lx.translate("analytics_feedback_dialog"), lx.translate("analytics_no"));
                    dialog.dismiss();
                });
            };
        }

        // Either the toast or the dialog Runnable is posted to the UI thread.
        runOnUiThread(runnable);
    }

    @Override
    public void offerExtraTime() {

        runOnUiThread(() -> {
            // adState goes DIALOG_OPENED, then VIDEO_AD_OPENED or VIDEO_AD_CANCELED depending on
            // the button. Offline, it goes straight to canceled with no dialog. The game reads it
            // through getAdState().
            adState = AdState.DIALOG_OPENED;

            if (isOnline()) {
                // The dialog image is a random chicken drawable from pickRandomChickenImage.
                final MessageDialog dialog = new MessageDialog(AndroidLauncher.this, pickRandomChickenImage(),
                        Localizer.INSTANCE.translate("video_ad_title"), Localizer.INSTANCE.translate("video_ad_message"),
                        Localizer.INSTANCE.translate("video_ad_ok"), Localizer.INSTANCE.translate("video_ad_cancel"));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);

                dialog.setOkListener(v -> {
                    addEntry(Localizer.INSTANCE.translate("analytics_extratime_dialog"), Localizer.INSTANCE.translate("analytics_yes"));

                    if (random.nextDouble() < 0.0) {
                        Log.e("Ad Error", "Although video frequency is 0, we are still trying to show a video");
                    } else {
                        videoAds.loadInterstitialAd();
                    }

                    // The loading dialog stays up until setStatus(false) is called.
                    setStatus(true, Localizer.INSTANCE.translate("dialog_loading"));
                    adState = AdState.VIDEO_AD_OPENED;
                    dialog.dismiss();
                });

                dialog.setNegativeListener(v -> {
                    addEntry(Localizer.INSTANCE.translate("analytics_extratime_dialog"), Localizer.INSTANCE.translate("analytics_no"));
                    adState = AdState.VIDEO_AD_CANCELED;
                    dialog.dismiss();
                });
            } else {
                adState = AdState.VIDEO_AD_CANCELED;
            }
        });
    }

    /**
     * No-op in this activity.
     */
    @Override
    public void setEnabled(boolean notificationEnabled) {
    }

    @Override
    public void showAchievements() {
        achievementHelper.showAchievements();
    }

    /**
     * Asks the player to rate the app, with three choices. Yes and no both mark the app rated,
     * stop further prompts and save settings; yes also opens the store URL from the
     * APPLICATION_URL string.
     */
    @Override
    public void showRateDialog() {
        runOnUiThread(() -> {
            final Localizer lx = Localizer.INSTANCE;
            final MessageDialog dialog = new MessageDialog(AndroidLauncher.this, MiscIds.secondId,
                    lx.translate("rate_dialog_title"), lx.translate("rate_dialog_text"),
                    lx.translate("rate_dialog_yes"), lx.translate("rate_dialog_no"),
                    lx.translate("rate_dialog_neutral"));

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            dialog.setCancelable(false);
            dialog.setOkListener(v -> {
                dialog.dismiss();
                GameSettings.INSTANCE.appRated = true;
                GameSettings.INSTANCE.showAppRateDialog = false;
                GameSettings.INSTANCE.save();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lx.translate("APPLICATION_URL")));
                startActivity(intent);
                addEntry(lx.translate("analytics_rate_dialog"), lx.translate("analytics_yes"));
            });
            dialog.setNegativeListener(v -> {
                dialog.dismiss();
                GameSettings.INSTANCE.appRated = true;
                GameSettings.INSTANCE.showAppRateDialog = false;
                GameSettings.INSTANCE.save();
                addEntry(lx.translate("analytics_rate_dialog"), lx.translate("analytics_no"));
            });
            // Neutral clears only showAppRateDialog and does not call save(), so appRated stays
            // unchanged.
            dialog.setNeutralListener(v -> {
                dialog.dismiss();
                GameSettings.INSTANCE.showAppRateDialog = false;
                addEntry(lx.translate("analytics_rate_dialog"), lx.translate("analytics_neutral"));
            });
        });

    }

    /**
     * Picks a font size from a dp height: up to 400 gives 32, 401 to 720 gives 50, and above 720
     * gives 90.
     */
    public int pickFontSize(int height) {
        if (height <= 400) {
            return 32;
        } else if (height <= 720) {
            return 50;
        } else {
            return 90;
        }
    }

    /**
     * Returns the signed-in player's display name, or null when GameHelper or the current player
     * is missing.
     */
    @Override
    public String getName() {
        if (gameServices != null && gameServices.getCurrentPlayer() != null) {
            return gameServices.getCurrentPlayer().getDisplayName();
        }

        return null;
    }

    /**
     * True while GameHelper is in the middle of signing in.
     */
    @Override
    public boolean isConnecting() {
        return gameServices.isSignInInProgress();
    }

    /**
     * Online state comes from GameHelper's network check, which every offline check here relies
     * on.
     */
    @Override
    public boolean isOnline() {
        return gameServices.isNetworkAvailable();
    }


    /**
     * Lets the game overwrite the ad step, for example to reset it after reading it.
     */
    @Override
    public void setAdState(AdState state) {
        adState = state;
    }

    /**
     * Returns the installed versionName, or the empty string when the package lookup fails.
     */
    private String getAppVersionName() {
        String version = "";

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Northwind-Szokereso", e.getLocalizedMessage());
        }
        return version;
    }

    /**
     * Runs only when online; passes the current version and the application URL string to
     * browserHelper, whose result isUpdateAvailable later reports.
     */
    @Override
    public void checkForUpdate() {
        if (isOnline()) {
            String appVersionName = getAppVersionName();
            browserHelper.execute(appVersionName, Localizer.INSTANCE.translate("gamehelper_application_url"));
        }
    }

    /**
     * Needs analytics assigned, so it works only after onCreate has run.
     */
    @Override
    public void setAnalyticsLanguage(String language) {
        analytics.setUserProperty("language", language);
    }

    /**
     * Opens a chooser for an email with one recipient, a subject and a body.
     */
    @Override
    public void sendEmail(String address, String subject, String message) {
        Intent message_intent = new Intent(Intent.ACTION_SEND);
        message_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        message_intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        message_intent.putExtra(Intent.EXTRA_TEXT, message);
        // The rfc822 MIME type steers the chooser toward email apps.
        message_intent.setType("message/rfc822");
        startActivity(Intent.createChooser(message_intent, "Choose an Email client :"));
    }

    /**
     * Fixed empty label in this activity.
     */
    @Override
    public String getLabel() {
        return "";
    }

    /**
     * Fixed score of 0 in this activity.
     */
    @Override
    public int getScore() {
        return 0;
    }

    /**
     * Forwards to AchievementHelper with the given step count.
     */
    @Override
    public void incrementAchievement(String achievementId, int steps) {
        achievementHelper.incrementAchievement(achievementId, steps);
    }

    @Override
    public void showDialog(String title, String text, String imageName) {

        // imageName is resolved to a drawable id, which is 0 if none matches.
        showSimpleDialog(title, text,
                getResources().getIdentifier(imageName, "drawable", getPackageName()));
    }

    /**
     * Submits the score through LeaderboardHelper.
     */
    @Override
    public void submitScore(int score) {
        leaderboardHelper.submitScore(score);
    }

    /**
     * Returns the board of the current dataHelper session.
     */
    @Override
    public Board getSettings() {

        return gameServices.dataHelper.getSession().getBoard();
    }

    /**
     * Always an empty, immutable list.
     */
    @Override
    public List getItems() {
        return Collections.emptyList();
    }

    @Override
    public AdState getAdState() {
        return adState;
    }

    @Override
    public void removeItem(String index) {

        gameServices.dataHelper.ensureReady();
        throw null;
    }

    @Override
    public boolean isSignedIn() {
        return gameServices.isSignedIn();
    }

    @Override
    public boolean isMuted() {
        return gameServices.dataHelper.isRunning();
    }


    /**
     * Fixed count of 0 in this activity.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void unlockAchievement(String achievementId) {

        achievementHelper.unlockAchievement(achievementId);
    }


    /**
     * Forwards the pair to the RealtimeDatabaseClient created in onCreate.
     */
    @Override
    public void pushData(String key, Object value) {
        eventLogger.pushData(key, value);
    }

    @Override
    public boolean isAvailable() {

        gameServices.dataHelper.ensureReady();
        throw null;
    }

    @Override
    public void pause() {

        gameServices.dataHelper.ensureReady();
        throw null;
    }

    @Override
    public void showLeaderboards() {
        leaderboardHelper.showLeaderboards();
    }


    /**
     * Closes GameHelper's dataHelper.
     */
    @Override
    public void dismiss() {
        gameServices.dataHelper.close();
    }

    @Override
    public Progress getProgress() {

        gameServices.dataHelper.getSession().stop();
        return null;
    }

    @Override
    public Renderer getRenderer() {

        gameServices.dataHelper.ensureReady();
        throw null;
    }

    /**
     * Turns sound on and music off through dataHelper.
     */
    @Override
    public void clearBoard() {

        gameServices.dataHelper.setSoundEnabled(true);
        gameServices.dataHelper.setMusicEnabled(false);
    }

    /**
     * No-op in this activity.
     */
    @Override
    public void refresh() {
    }

    @Override
    public boolean isLoaded() {

        gameServices.dataHelper.ensureReady();
        throw null;
    }

    /**
     * Reports a confirmed give-up once: after yes in showGiveUpDialog the first call returns true
     * and resets the flag, and later calls return false until the next yes.
     */
    @Override
    public boolean consumeGiveUp() {
        if (givenUp) {
            givenUp = false;
            return true;
        }

        return false;
    }

    @Override
    public boolean isVisible() {

        gameServices.dataHelper.startSession();
        return false;
    }

    /**
     * Resets dataHelper.
     */
    @Override
    public void reset() {

        gameServices.dataHelper.reset();
    }

    /**
     * Passes board size and game length to dataHelper before a session starts.
     */
    @Override
    public void bind(BoardSize size, GameLength length) {

        gameServices.dataHelper.bindData(size, length);
    }

    /**
     * Starts a session only when online and signed in; otherwise the matching dialog is already
     * showing and nothing starts.
     */
    @Override
    public void start() {

        if (ensureOnlineAndLoggedIn()) {
            return;
        }

        gameServices.dataHelper.startSession();
    }

    @Override
    public void checkReady() {

        gameServices.dataHelper.ensureReady();
        throw null;
    }
}
