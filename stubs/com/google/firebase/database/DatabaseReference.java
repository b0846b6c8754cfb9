// Stands in for the Firebase Realtime Database's reference to a path (see FirebaseDatabase).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** A child under a new key; keys sort in the order they were made. */
    public DatabaseReference push() {
        // Keys are a padded count, the third push giving -000000003, unlike Firebase's
        // 20-character time-based keys.
        return child(String.format("-%09d", ++database.pushCount));
    }

    /** The write finishes when the server has taken it (see FirebaseDatabase.send). */
    public Task<Void> setValue(Object value) {
        Task<Void> task = new Task<>();
        database.send(() -> {
            database.values.put(path, value);
            task.setResult(null);
        });
        return task;
    }
}
