// Stands in for the Firebase Realtime Database, a server that can't be had here: values are kept
// in memory under their path ("a/b/c"), where tests read them back.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public final Map<String, Object> values = new LinkedHashMap<>();
    boolean online = true;
    int pushCount;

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
    }

    public void goOffline() {
        online = false;
    }
}
