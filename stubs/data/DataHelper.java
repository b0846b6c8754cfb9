// Stands in for the launcher's client of Play Games real-time multiplayer, a service that no
// longer runs: no session ever starts, so there is never one to give.
package data;

import android.content.Intent;

import com.welnorio.wordpuzzle.android.AndroidLauncher;
import com.welnorio.wordpuzzle.android.GameHelper;

import app.puzzle.Board;
import app.puzzle.BoardSize;
import app.puzzle.GameLength;

public class DataHelper {
    public DataHelper(AndroidLauncher launcher, GameHelper gameHelper) {
    }

    public void handleResult(int requestCode, int responseCode, Intent intent) {
    }

    public Session getSession() {
        return null;
    }

    public void ensureReady() {
    }

    public void close() {
    }

    public boolean isRunning() {
        return false;
    }

    public void setSoundEnabled(boolean enabled) {
    }

    public void setMusicEnabled(boolean enabled) {
    }

    public void startSession() {
    }

    public void reset() {
    }

    public void bindData(BoardSize size, GameLength length) {
    }

    public interface Session {
        Board getBoard();

        void stop();
    }
}
