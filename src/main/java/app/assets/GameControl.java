/*
 * Declares, without implementing, the calls the game code makes on its host, with methods named
 * for sign-in, achievements, leaderboards, ads, dialogs, scores, analytics entries and update
 * checks. An implementation is handed to ScreenManager, which keeps it in the public controller
 * field where screens can reach it.
 */
package app.assets;

import java.util.List;

import app.platform.Progress;
import app.platform.Renderer;
import app.puzzle.AdState;
import app.puzzle.Board;
import app.puzzle.BoardSize;
import app.puzzle.GameLength;

public interface GameControl {
    String getName();

    void signIn();

    void onAllPlayersFinished();

    void showGiveUpDialog();

    void onGameStarted();

    boolean isOnline();

    boolean consumeGiveUp();

    void reset();

    /**
     * Raw List return type, so elements come back as Object and need a cast.
     */
    List getItems();

    void setAdState(AdState state);

    void incrementAchievement(String achievementId, int steps);

    void clearBoard();

    /**
     * Both parameters are raw Lists, so their element types are not checked at compile time.
     */
    void sendWordFeedback(List wrongWords, List missingWords);

    void offerExtraTime();

    void setEnabled(boolean enabled);

    void showAchievements();

    void showRateDialog();

    boolean isAvailable();

    void unlockAchievement(String achievementId);

    Renderer getRenderer();

    void refresh();

    boolean isLoaded();

    void bind(BoardSize size, GameLength length);

    void removeItem(String item);

    int getScore();

    void addEntry(String key, String value);

    void setStatus(boolean enabled, String text);

    String getLabel();

    void setAnalyticsLanguage(String language);

    void dismiss();

    boolean isConnecting();

    void showDialog(String title, String text, String imageName);

    void sendEmail(String address, String subject, String text);

    Board getSettings();

    void pause();

    void submitScore(int score);

    boolean isMuted();

    AdState getAdState();

    int getCount();

    boolean isSignedIn();

    void start();

    void showLeaderboards();

    boolean isVisible();

    void checkForUpdate();

    Progress getProgress();

    void checkReady();

    void pushData(String key, Object value);

    boolean isUpdateAvailable();
}
