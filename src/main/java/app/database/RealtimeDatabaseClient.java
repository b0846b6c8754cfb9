/*
 * Sends statistics to the realtime database. Each one is written as a new child under its key with
 * a generated push id, and the client signs in anonymously when no user exists. A pendingWrites
 * counter tracks writes in flight, so the connection drops only after the last one completes.
 */
package app.database;

import android.util.Log;

import com.welnorio.wordpuzzle.android.AndroidLauncher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Keeps the database offline between writes: each push reconnects, and the database goes offline
 * once no write is pending.
 */
public class RealtimeDatabaseClient {

    private FirebaseAuth auth;
    private AndroidLauncher launcher;
    private DatabaseReference databaseReference;
    /**
     * Incremented in pushData before each write and decremented in each write's completion
     * callback.
     */
    private int pendingWrites;

    public RealtimeDatabaseClient(AndroidLauncher launcher) {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        this.launcher = launcher;
        auth = FirebaseAuth.getInstance();
    }

    private void signInAnonymously() {
        // The outcome is only logged. The listener is bound to the launcher activity, so it is
        // dropped if that activity stops first.
        auth.signInAnonymously()
                .addOnCompleteListener(launcher, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            Log.i("RealTimeDB", "firebase signInAnonymously:success");
                        } else {
                            Log.e("RealTimeDB", "firebase signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

    public void goOffline() {
        Log.d("RealTimeDB", "Going offline");
        FirebaseDatabase.getInstance().goOffline();
    }


    public void connect() {
        Log.d("RealTimeDB", "Going back online");
        // With no user, this path signs in but does not call goOnline.
        if (auth.getCurrentUser() == null)
            signInAnonymously();
        else FirebaseDatabase.getInstance().goOnline();
    }


    public void pushData(String key, Object statistic) {
        // For two quick pushes the count goes 1, 2; the first completion takes it to 1 and stays
        // online, and the second takes it to 0 and goes offline.
        pendingWrites++;
        connect();
        databaseReference
                .child(key)
                .push()
                .setValue(statistic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Runs whether the write succeeded or failed, so failures also release the
                        // count.
                        if (--pendingWrites == 0) {
                            goOffline();
                        }
                    }
                });
    }

}
