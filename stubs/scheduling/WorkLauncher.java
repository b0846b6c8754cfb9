package scheduling;

import model.WorkSpec;

// Stands in for WorkManager's work launcher, which DelayedWorkTracker's caller hands in: starts a unit of work.
public interface WorkLauncher {
    void launch(WorkSpec workSpec);
}
