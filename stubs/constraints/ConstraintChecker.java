package constraints;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import executor.TaskExecutor;
import model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

// Stands in for WorkManager's constraint controllers: keeps the work that needs one constraint, reads
// that state of the device (and listens for its changes) while it keeps any, and reports to its callback.
public abstract class ConstraintChecker {
    /** Told the ids of the kept work whenever the state is read: met or not met. */
    public interface Callback {
        void onConstraintMet(List workSpecIds);

        void onConstraintNotMet(List workSpecIds);
    }

    final Context context;
    private final TaskExecutor taskExecutor;
    private final List<String> workSpecIds = new ArrayList<>();
    private Callback callback;
    private BroadcastReceiver receiver;
    private boolean met;

    ConstraintChecker(Context context, TaskExecutor taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }

    /** Whether the work needs this constraint. */
    abstract boolean needs(WorkSpec workSpec);

    /** The broadcasts that tell of a change of the state. */
    abstract IntentFilter changes();

    /** Reads the state from the device: whether it meets the constraint. */
    abstract boolean readState();

    public boolean isConstrained(String workSpecId) {
        return !met && workSpecIds.contains(workSpecId);
    }

    public void setCallback(Callback callback) {
        if (this.callback != callback) {
            this.callback = callback;
            report();
        }
    }

    /** Keeps those of workSpecs that need this constraint, in place of the work kept before. */
    public void replace(Iterable workSpecs) {
        workSpecIds.clear();
        for (Object item : workSpecs) {
            WorkSpec workSpec = (WorkSpec) item;
            if (needs(workSpec)) {
                workSpecIds.add(workSpec.id);
            }
        }
        if (workSpecIds.isEmpty()) {
            stopListening();
        } else {
            if (receiver == null) {
                // Each checker registers its own receiver, where WorkManager shares one tracker,
                // and its one receiver, per constraint among all its controllers.
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        met = readState();
                        report();
                    }
                };
                context.registerReceiver(receiver, changes());
            }
            met = readState();
        }
        report();
    }

    /** Drops all kept work and stops listening. */
    public void reset() {
        workSpecIds.clear();
        stopListening();
    }

    private void stopListening() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void report() {
        final Callback target = callback;
        if (target == null || workSpecIds.isEmpty()) {
            return;
        }
        final List<String> ids = new ArrayList<>(workSpecIds);
        final boolean nowMet = met;
        // Every report is posted to the main thread, even the one from replace; WorkManager's
        // controller tells its callback directly when handed a state.
        taskExecutor.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (nowMet) {
                    target.onConstraintMet(ids);
                } else {
                    target.onConstraintNotMet(ids);
                }
            }
        });
    }

    /** The sticky broadcast that holds the latest state, or null when none was sent. */
    Intent sticky(String action) {
        return context.registerReceiver(null, new IntentFilter(action));
    }
}
