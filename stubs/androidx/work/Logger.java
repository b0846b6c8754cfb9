package androidx.work;

import android.util.Log;

// Stands in for WorkManager's logger: tags with the library's prefix, messages logged at debug level.
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static String tagWithPrefix(String tag) {
        // WorkManager also cuts tags to 23 characters; no tag is cut here.
        return "WM-" + tag;
    }

    public static Logger get() {
        return INSTANCE;
    }

    /** Logs message under tag at debug level. */
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
