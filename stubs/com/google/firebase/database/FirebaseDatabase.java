// Stands in for the Firebase Realtime Database, a server that can't be had here: values are kept
// in memory under their path ("a/b/c"), where tests read them back. As from the server, a write
// is taken later, on the main thread, and only while online; offline it waits for goOnline.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public final Map<String, Object> values = new LinkedHashMap<>();
    boolean online = true;
    int pushCount;
    private final List<Runnable> waiting = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public void goOnline() {
        online = true;
        waiting.forEach(this::send);
        waiting.clear();
    }

    void send(Runnable write) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // values gets a write only once it is taken; Firebase shows it to local reads at once,
            // even offline.
            if (online) {
                write.run();
            } else {
                waiting.add(write);
            }
        });
    }

    public void goOffline() {
        online = false;
    }
}
