/*
 * Forwards feedback to the launcher's pushData, under a path built from the language and the
 * dictionary version.
 */
package reporting;

import com.welnorio.wordpuzzle.android.AndroidLauncher;

import feedback.FeedbackData;

/**
 * Sends word feedback through the launcher's realtime database, under a key made of the language
 * and the dictionary version, e.g. "feedback/en_1".
 */
public class FeedbackSender {
    private final AndroidLauncher launcher;

    public FeedbackSender(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    public void send(String language, String dictionaryVersion, FeedbackData feedback) {
        // send("hu", "3", f) pushes to "feedback/hu_3"; a null language becomes the text "null" in
        // the path.
        launcher.pushData("feedback/" + language + "_" + dictionaryVersion, feedback);
    }
}
