/*
 * Runs a version check on a background thread. readVersionName fetches the page and validates its
 * first line, then compareVersions orders that line against the running version. Only a strictly
 * newer result sets the volatile flag, which isAvailable reads from any thread. The flag is never
 * cleared, so later calls can only set it.
 */
package browser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Update check. execute reads, in the background, the newest version name from the url (the first
 * line of the page, e.g. "1.2") and marks an update available when it is newer than the running
 * version. Offline, or with a page or version that doesn't read as a version name, none is marked.
 */
public class BrowserHelper {
    /**
     * This accepts digits with optional dot-separated groups: "1" and "1.2.10" match, while "",
     * "v1.2" and "1.2-beta" do not.
     */
    private static final String VERSION_PATTERN = "\\d+(\\.\\d+)*";

    private volatile boolean available = false;

    public void execute(final String appVersionName, final String url) {
        new Thread(() -> {
            String newest = readVersionName(url);
            // The running version is checked against the pattern too, so compareVersions can parse
            // every part as a number; newest was already checked while reading.
            if (newest != null && appVersionName != null && appVersionName.matches(VERSION_PATTERN)
                    && compareVersions(newest, appVersionName) > 0) {
                available = true;
            }
        }, "BrowserHelper").start();
    }

    public boolean isAvailable() {
        return available;
    }

    private static String readVersionName(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 10 seconds, so an unreachable host ends the check with a logged
            // IOException and a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                return line != null && line.trim().matches(VERSION_PATTERN) ? line.trim() : null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("BrowserHelper", "Update check failed: " + e.getMessage());
            return null;
        }
    }

    /** Compares dotted version names number by number; a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // The loop runs to the longer length. For "1.10" against "1.9", 1 equals 1, then 10 > 9
        // gives a positive result. For "1.2" against "1.2.0", the missing part counts as 0, the
        // result is 0, and the page is not treated as newer.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
