package app.work;

import java.util.List;

// Stands in for WorkManager's listener that WorkConstraintsTracker's caller hands in: told which work may run and which may not.
public interface WorkConstraintsCallback {
    void onConstraintsMet(List workSpecIds);

    void onConstraintsNotMet(List workSpecIds);
}
