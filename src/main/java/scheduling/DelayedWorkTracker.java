/*
 * Keeps at most one pending delayed launch per work id. schedule cancels any runnable already
 * pending for the id, then hands the scheduler a new runnable that calls the work launcher. The
 * delay is the work's trigger time minus the current time. cancel removes and cancels by id.
 */
package scheduling;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final WorkLauncher workLauncher;
    private final RunnableScheduler alarm;
    private final Map pendingRunnables;

    public DelayedWorkTracker(WorkLauncher workLauncher, RunnableScheduler alarmManager) {
        this.workLauncher = workLauncher;
        this.alarm = alarmManager;
        pendingRunnables = new HashMap();

    }

    public void schedule(final WorkSpec workSpec) {
        Runnable r = (Runnable) pendingRunnables.remove(workSpec.id);
        if (r != null) {
            alarm.cancel(r);
        }

        Runnable command = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                workLauncher.launch(workSpec);
            }
        };
        // The entry is not removed when the runnable runs, so it stays until a later schedule or
        // cancel for the same id.
        pendingRunnables.put(workSpec.id, command);
        long now = System.currentTimeMillis();
        // A trigger time already in the past gives a negative delay, which is passed to the
        // scheduler unchanged.
        long delay = workSpec.getTriggerTime() - now;
        alarm.scheduleWithDelay(delay, command);
    }

    public void cancel(String workSpecId) {
        Runnable r = (Runnable) pendingRunnables.remove(workSpecId);
        if (r != null) {
            alarm.cancel(r);
        }
    }
}
