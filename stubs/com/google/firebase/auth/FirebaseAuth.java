// Stands in for Firebase Authentication: an anonymous sign-in succeeds at once in this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<FirebaseUser> signInAnonymously() {
        // Each call makes a new user; Firebase returns the anonymous user already signed in.
        currentUser = new FirebaseUser();
        return new Task<>(currentUser, null);
    }
}
