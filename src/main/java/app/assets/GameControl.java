package app.assets;

import java.util.List;

import app.platform.Progress;
import app.platform.Renderer;
import app.puzzle.AdState;
import app.puzzle.Board;
import app.puzzle.BoardSize;
import app.puzzle.GameLength;

/**
 * Services supplied to GameApp at construction and kept in ScreenManager's public controller
 * field, so screens can reach them through the manager they are given.
 */
public interface GameControl {
    String getName();

    void signIn();

    void onAllPlayersFinished();

    void showGiveUpDialog();

    void onGameStarted();

    boolean isReady();

    boolean isActive();

    void reset();

    List getItems();

    void setListener(AdState listener);

    void showMessage(String text, int i);

    void clearBoard();

    void updateLists(List list, List list2);

    void advance();

    void setEnabled(boolean enabled);

    void hideHint();

    void showHint();

    boolean isAvailable();

    void selectWord(String word);

    Renderer getRenderer();

    void refresh();

    boolean isLoaded();

    void bind(BoardSize size, GameLength length);

    void removeItem(String item);

    int getScore();

    void addEntry(String key, String value);

    void setStatus(boolean enabled, String text);

    String getLabel();

    void setTitle(String text);

    void dismiss();

    boolean isConnecting();

    void saveRecord(String key, String value, String text);

    void loadRecord(String key, String value, String text);

    Board getSettings();

    void pause();

    void setLevel(int level);

    boolean isMuted();

    AdState getBoard();

    int getCount();

    boolean isFinished();

    void start();

    void stop();

    boolean isVisible();

    void checkForUpdate();

    Progress getProgress();

    void checkReady();

    void putValue(String key, Object value);

    boolean isEnabled();
}
