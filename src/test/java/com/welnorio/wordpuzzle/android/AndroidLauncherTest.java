/*
 * Builds AndroidLauncher through GameWindow.buildLauncher and drives its dialogs, ads, sign-in,
 * leaderboards, achievements, word feedback and update check. Results are read from ShadowDialog,
 * ShadowToast, started intents, and the records kept by the FirebaseAnalytics, FirebaseDatabase
 * and AchievementsClient classes used here. setUp clears the PlayGames account, so every test
 * starts signed out. tearDown stops any local HTTP server and resets Localizer's bundle, which
 * overrideText replaces by reflection with a copy of game.properties plus one changed key. Tests
 * that expect posted callbacks idle the main looper before asserting.
 */
package com.welnorio.wordpuzzle.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.game.GameSettings;
import app.game.LanguageSettings;
import app.game.Localizer;
import app.games.MessageDialog;
import app.games.ViewIds;
import app.puzzle.AdState;
import app.puzzle.BoardSize;
import app.puzzle.GameLength;
import feedback.FeedbackData;

/**
 * The launcher's dialogs and services, with the launcher built as the start builds it. Signed out
 * and online unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Set by start(); goOffline and every launcher call read it, so each test calls start first.
     */
    private AndroidLauncher launcher;
    /**
     * Set only by serve; tearDown stops it when present.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // With no account, sign-in cannot succeed, which the signed-out and login-failed steps
        // depend on.
        PlayGames.setAccount(null);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        // Clearing bundle and language makes Localizer load the game's own texts again, so an
        // overridden text does not carry into the next test.
        setBundle(null, null);
    }

    private AndroidLauncher start() {
        launcher = GameWindow.buildLauncher();
        return launcher;
    }

    private static String tr(String key) {
        // Expected texts come from Localizer in the language loaded at that moment, so the
        // assertions do not fix any one language.
        return Localizer.INSTANCE.translate(key);
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how every test makes the launcher see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static MessageDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a MessageDialog that is still showing counts; a dismissed or different dialog gives
        // null, which the tests use to assert that nothing is up.
        return dialog instanceof MessageDialog && dialog.isShowing() ? (MessageDialog) dialog : null;
    }

    private static String title(MessageDialog dialog) {
        return ((TextView) dialog.findViewById(ViewIds.titleTextId)).getText().toString();
    }

    @Test
    public void bannerStripLiesAboveTheGameView() {
        // a relaunch in the same process: the ads are built on the new launcher
        start();
        start();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        LinearLayout root = (LinearLayout) content.getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, root.getOrientation());
        LinearLayout banner = (LinearLayout) root.getChildAt(0);
        // The strip's height is what computeBannerHeight gives, and the game view is the second
        // child of the vertical root, so the banner sits above the game.
        assertEquals(launcher.computeBannerHeight(launcher), banner.getLayoutParams().height);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The AdView must belong to the second launcher, not the first one built in this process.
        assertSame(launcher, banner.getChildAt(0).getContext());
        assertSame(((com.badlogic.gdx.backends.android.AndroidGraphics) launcher.getGraphics()).getView(), root.getChildAt(1));
    }

    @Test
    public void giveUpYesIsReportedOnceAndNoNever() {
        start();
        launcher.showGiveUpDialog();
        MessageDialog dialog = shownDialog();
        assertEquals(tr("give_up_title"), title(dialog));
        // No only closes the dialog and records no give-up.
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(launcher.consumeGiveUp());

        launcher.showGiveUpDialog();
        shownDialog().okButton.performClick();
        FirebaseAnalytics.Event event = last(FirebaseAnalytics.getInstance(launcher));
        assertEquals("select_content", event.name);
        assertEquals(tr("analytics_giveup_dialog"), event.params.getString("content_type"));
        assertEquals(tr("analytics_yes"), event.params.getString("item_id"));
        // consumeGiveUp returns a yes once and then clears it, so the second call gives false.
        assertTrue(launcher.consumeGiveUp());
        assertFalse(launcher.consumeGiveUp());
    }

    private static FirebaseAnalytics.Event last(FirebaseAnalytics analytics) {
        return analytics.events.get(analytics.events.size() - 1);
    }

    @Test
    public void extraTimeYesShowsTheVideoAndRewards() {
        start();
        launcher.offerExtraTime();
        // AdState moves from DIALOG_OPENED to VIDEO_AD_OPENED on yes, and to VIDEO_AD_REWARDED
        // once the ad callback has run.
        assertEquals(AdState.DIALOG_OPENED, launcher.getAdState());
        MessageDialog dialog = shownDialog();
        assertEquals(tr("video_ad_title"), title(dialog));
        dialog.okButton.performClick();
        assertEquals(AdState.VIDEO_AD_OPENED, launcher.getAdState());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        // the ad answers on the main thread, as AdMob does
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdState.VIDEO_AD_REWARDED, launcher.getAdState());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void extraTimeNoOfflineOrNoAdCancels() throws Exception {
        start();
        launcher.offerExtraTime();
        shownDialog().negativeButton.performClick();
        assertEquals(AdState.VIDEO_AD_CANCELED, launcher.getAdState());

        // yes, but the ad fails to load
        overrideText("admob_interstitial_ad_unit_id", "");
        launcher.offerExtraTime();
        shownDialog().okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdState.VIDEO_AD_CANCELED, launcher.getAdState());
        assertEquals(tr("ad_loading_failed_msg"), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The state is set back to DIALOG_NOT_OPENED first; offline, no dialog shows and the state
        // goes straight to VIDEO_AD_CANCELED.
        launcher.setAdState(AdState.DIALOG_NOT_OPENED);
        goOffline();
        launcher.offerExtraTime();
        assertEquals(AdState.VIDEO_AD_CANCELED, launcher.getAdState());
        assertNull(shownDialog());
    }

    @Test
    public void rateDialogYesNoAndLater() {
        start();
        GameSettings settings = GameSettings.INSTANCE;
        settings.appRated = false;
        settings.showAppRateDialog = true;
        // The flags are saved first, so each load() below shows what a choice stored, not only
        // what it changed in memory.
        settings.save();

        // later: only hidden for now, the stored choice stays
        launcher.showRateDialog();
        assertEquals(tr("rate_dialog_title"), title(shownDialog()));
        shownDialog().neutralButton.performClick();
        // Later clears showAppRateDialog in memory only; load() brings back the saved true.
        assertFalse(settings.showAppRateDialog);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        settings.load();
        assertTrue(settings.showAppRateDialog);
        assertFalse(settings.appRated);

        // no: rated, never asked again, stored
        launcher.showRateDialog();
        shownDialog().negativeButton.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        settings.load();
        assertTrue(settings.appRated);
        assertFalse(settings.showAppRateDialog);

        // yes: the same, and the store page opens
        settings.appRated = false;
        settings.showAppRateDialog = true;
        settings.save();
        launcher.showRateDialog();
        shownDialog().okButton.performClick();
        // Yes starts a VIEW intent whose data is the APPLICATION_URL text from Localizer.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(tr("APPLICATION_URL"), intent.getDataString());
        settings.load();
        assertTrue(settings.appRated);
        assertFalse(settings.showAppRateDialog);
    }

    @Test
    public void loginNeededThenFailedThenSignedIn() {
        start();
        // leaderboards need a signed-in player
        launcher.showLeaderboards();
        // Signed out, no leaderboard activity starts; the login-needed dialog shows instead.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(tr("log_in_needed_dialog_title"), title(shownDialog()));
        shownDialog().negativeButton.performClick();
        assertNull(shownDialog());

        // yes signs in, which fails here: the login-failed dialog
        launcher.showLeaderboards();
        shownDialog().okButton.performClick();
        assertEquals(tr("log_in_fail_dialog_title"), title(shownDialog()));
        // After the failed attempt the launcher is neither connecting nor signed in.
        assertFalse(launcher.isConnecting());
        assertFalse(launcher.isSignedIn());
        shownDialog().negativeButton.performClick();
        assertNull(shownDialog());

        launcher.signIn();
        MessageDialog failed = shownDialog();
        assertEquals(tr("log_in_fail_dialog_title"), title(failed));
        // while it is up, other simple dialogs are held back
        launcher.showSimpleDialog("title", "text", 0);
        // The simple dialog is not shown while the login-failed dialog is up: the latest dialog is
        // still the same object.
        assertSame(failed, shownDialog());

        // its yes tries again; with an account there, the player is signed in
        PlayGames.setAccount("Ann");
        // The failed dialog's yes retries sign-in, which now finds an account and closes the
        // dialog.
        failed.okButton.performClick();
        assertNull(shownDialog());
        assertTrue(launcher.isSignedIn());
        assertEquals("Ann", launcher.getName());
    }

    @Test
    public void offlineShowsNoInternetAndSendsNothing() {
        PlayGames.setAccount("Ann");
        start();
        goOffline();
        launcher.showLeaderboards();
        MessageDialog dialog = shownDialog();
        assertEquals(tr("no_internet_dialog_title"), title(dialog));
        // The no-internet dialog has a single button; its negative button is never attached to a
        // parent.
        assertNull(dialog.negativeButton.getParent());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        dialog.okButton.performClick();
        assertNull(shownDialog());

        int values = FirebaseDatabase.getInstance().values.size();
        // Offline, word feedback shows the same no-internet dialog, and the database's value count
        // stays the same.
        launcher.sendWordFeedback(Collections.singletonList("abc"), Collections.emptyList());
        assertEquals(tr("no_internet_dialog_title"), title(shownDialog()));
        assertEquals(values, FirebaseDatabase.getInstance().values.size());
    }

    @Test
    public void wordFeedbackIsConfirmedAndPushed() {
        start();
        // Two empty lists only toast and open no dialog.
        launcher.sendWordFeedback(Collections.emptyList(), Collections.emptyList());
        assertEquals(tr("words_feedback_no_selection"), ShadowToast.getTextOfLatestToast());
        assertNull(shownDialog());

        launcher.sendWordFeedback(Arrays.asList("abc", "dfg"), Collections.singletonList("xyz"));
        MessageDialog dialog = shownDialog();
        // The message puts wrong words comma-separated on one line and missing words on the next,
        // e.g. the wrong-words text, " abc, dfg", a newline, then the missing-words text and "
        // xyz".
        assertEquals(tr("words_feedback_dialog_wrong_words") + " abc, dfg\n"
                        + tr("words_feedback_dialog_missing_words") + " xyz",
                ((TextView) dialog.findViewById(ViewIds.messageTextId)).getText().toString());
        int values = FirebaseDatabase.getInstance().values.size();
        dialog.okButton.performClick();

        // The toast shows at once, but the record only appears in values after the main looper
        // runs.
        assertEquals(tr("words_feedback_sent"), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(values + 1, FirebaseDatabase.getInstance().values.size());
        FeedbackData sent = lastFeedback();
        assertEquals(Arrays.asList("abc", "dfg"), sent.wrongWords);
        assertEquals(Collections.singletonList("xyz"), sent.missingWords);
        assertEquals("", sent.anonId);

        // two sent before the server has taken the first: both arrive
        launcher.sendWordFeedback(Collections.singletonList("abc"), Collections.emptyList());
        shownDialog().okButton.performClick();
        launcher.sendWordFeedback(Collections.singletonList("dfg"), Collections.emptyList());
        shownDialog().okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two sends idled once together add two records, so the second does not replace the first.
        assertEquals(values + 3, FirebaseDatabase.getInstance().values.size());

        // signed in, the record carries a hash of the player's name, never the name
        PlayGames.setAccount("Ann");
        launcher.signIn();
        launcher.sendWordFeedback(Collections.singletonList("abc"), Collections.emptyList());
        shownDialog().okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The id is "H-" followed by the name's String.hashCode, so the name itself is not what
        // gets stored.
        assertEquals("H-" + "Ann".hashCode(), lastFeedback().anonId);
    }

    private static FeedbackData lastFeedback() {
        // Records are keyed under feedback/, then the language and dictionary_version texts joined
        // by an underscore; the last matching key in the map's iteration order is returned.
        String prefix = "feedback/" + tr("language") + "_" + tr("dictionary_version") + "/";
        FeedbackData sent = null;
        for (String path : FirebaseDatabase.getInstance().values.keySet()) {
            if (path.startsWith(prefix)) {
                sent = (FeedbackData) FirebaseDatabase.getInstance().values.get(path);
            }
        }
        return sent;
    }

    @Test
    public void leaderboardFollowsSizeAndLength() {
        PlayGames.setAccount("Ann");
        start();
        GameSettings.INSTANCE.boardType = BoardSize.REGULAR_4x4.ordinal();
        GameSettings.INSTANCE.gameLength = GameLength.MIN_3.ordinal();
        launcher.showLeaderboards();
        // The leaderboard id follows the board size and length; 4x4 with three minutes gives the
        // lb_4x4_3mins text.
        assertEquals(tr("lb_4x4_3mins"), shadowOf(launcher).getNextStartedActivity().getStringExtra("leaderboard_id"));

        // a length with no board of its own falls back to 3x3, 2 minutes
        GameSettings.INSTANCE.gameLength = GameLength.SEC_20.ordinal();
        launcher.showLeaderboards();
        assertEquals(tr("lb_3x3_2mins"), shadowOf(launcher).getNextStartedActivity().getStringExtra("leaderboard_id"));
    }

    @Test
    public void onlyANewBestScoreIsToasted() {
        PlayGames.setAccount("Ann");
        start();
        GameSettings.INSTANCE.boardType = BoardSize.REGULAR_5x5.ordinal();
        GameSettings.INSTANCE.gameLength = GameLength.MIN_5.ordinal();
        launcher.submitScore(120);
        assertEquals(1, ShadowToast.shownToastCount());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(ViewIds.toastTextId);
        assertEquals(String.format(tr("leaderboard_all_time_record"), "120"), text.getText().toString());

        launcher.submitScore(80);
        // After a best of 120, a score of 80 shows no toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void achievementsOnlyOnlineAndSignedIn() {
        start();
        launcher.unlockAchievement("ACHV_A");
        launcher.incrementAchievement("ACHV_B", 2);
        assertFalse(AchievementsClient.isUnlocked("ACHV_A"));
        // Signed out, unlock and increment have no effect: nothing is unlocked and the step count
        // stays at zero.
        assertEquals(0, AchievementsClient.getSteps("ACHV_B"));

        PlayGames.setAccount("Ann");
        launcher.signIn();
        launcher.unlockAchievement("ACHV_A");
        launcher.incrementAchievement("ACHV_B", 2);
        assertTrue(AchievementsClient.isUnlocked("ACHV_A"));
        assertEquals(2, AchievementsClient.getSteps("ACHV_B"));
        launcher.showAchievements();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(launcher).getNextStartedActivity().getAction());

        goOffline();
        launcher.incrementAchievement("ACHV_B", 2);
        // Offline, the increment has no effect even while signed in, so the steps stay at 2.
        assertEquals(2, AchievementsClient.getSteps("ACHV_B"));
    }

    /** Serves the given first lines in turn; each request releases a permit. */
    private String serve(Semaphore requests, String... pages) throws Exception {
        // Port 0 lets the system pick a free loopback port; the returned URL uses localhost with
        // that port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        int[] next = {0};
        server.createContext("/version", exchange -> {
            // Each request gets the next page, and the last page repeats once the list runs out;
            // next is a one-element array so the handler lambda can advance it.
            byte[] body = pages[Math.min(next[0]++, pages.length - 1)].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The permit is released only after the response is written and closed, so a test that
            // acquires it knows the launcher's request was answered.
            requests.release();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/version";
    }

    /** Makes Localizer give the game's own texts with one of them replaced. */
    private static void overrideText(String key, String value) throws Exception {
        File dir = Files.createTempDirectory("texts").toFile();
        // The game's own texts are read by a path relative to the working directory, so the test
        // must run from the module directory.
        byte[] texts = Files.readAllBytes(new File("src/main/assets/data/game.properties").toPath());
        Files.write(new File(dir, "game.properties").toPath(), texts);
        // The key is appended at the end of the copy; in a properties file a later duplicate key
        // replaces an earlier one, so the new value wins.
        Files.write(new File(dir, "game.properties").toPath(),
                ("\n" + key + "=" + value + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        String language = LanguageSettings.INSTANCE.getLanguage();
        // The bundle is built for the current language and stored with that language, so Localizer
        // uses it as the texts for that language.
        setBundle(I18NBundle.createBundle(new FileHandle(new File(dir, "game")), new Locale(language)), language);
    }

    /** Sets the texts Localizer has loaded; null makes it load the game's own again. */
    private static void setBundle(I18NBundle bundle, String language) throws Exception {
        // Both private fields are set together; with null in both, Localizer loads its own texts
        // again.
        Field texts = Localizer.class.getDeclaredField("bundle");
        texts.setAccessible(true);
        texts.set(Localizer.INSTANCE, bundle);
        Field loaded = Localizer.class.getDeclaredField("bundleLanguage");
        loaded.setAccessible(true);
        loaded.set(Localizer.INSTANCE, language);
    }

    @Test
    public void updateCheckFindsANewerVersion() throws Exception {
        start();
        Semaphore requests = new Semaphore(0);
        // The update URL text is pointed at the local server, which answers the launcher's request
        // with one version line.
        overrideText("gamehelper_application_url", serve(requests, "1.0.1"));
        launcher.checkForUpdate();
        assertTrue(requests.tryAcquire(10, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 5000;
        // The result arrives after the request, not on the test thread, so the flag is polled
        // every 20 ms for up to five seconds.
        while (!launcher.isUpdateAvailable() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(launcher.isUpdateAvailable());
    }

    @Test
    public void updateCheckFindsNoneForTheSameVersionAPageOrOffline() throws Exception {
        start();
        Semaphore requests = new Semaphore(0);
        // The first request gets "1.0.0" and the second an HTML page; neither may count as a newer
        // version.
        overrideText("gamehelper_application_url", serve(requests, "1.0.0", "<!DOCTYPE html>"));
        launcher.checkForUpdate();
        launcher.checkForUpdate();
        // Both checks must reach the server within ten seconds before the offline step.
        assertTrue(requests.tryAcquire(2, 10, TimeUnit.SECONDS));
        goOffline();
        launcher.checkForUpdate();
        Thread.sleep(500);
        assertFalse(launcher.isUpdateAvailable());
        // Offline, the third check sends no request, so no permit is left after the two already
        // taken.
        assertEquals(0, requests.availablePermits());
    }
}
