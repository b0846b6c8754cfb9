/*
 * Combines seven constraint checkers for battery, storage and network, and tells a listener which
 * work IDs have all their constraints met. Checkers call back into onConstraintMet or
 * onConstraintNotMet. Met IDs are rechecked against every checker through isEligible before they
 * are passed on. replaceWorkSpecs detaches the callbacks, loads the new work into each checker,
 * then reattaches them. Every public method synchronizes on one lock object.
 */
package app.work;

import android.content.Context;

import androidx.work.Logger;

import constraints.BatteryChargingConstraint;
import constraints.BatteryNotLowConstraint;
import constraints.ConstraintChecker;
import constraints.NetworkConnectedConstraint;
import constraints.NetworkMeteredConstraint;
import constraints.NetworkNotRoamingConstraint;
import constraints.NetworkUnmeteredConstraint;
import constraints.StorageNotLowConstraint;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages instances of {@link ConstraintChecker}s.
 */
public class WorkConstraintsTracker implements ConstraintChecker.Callback {
    private final WorkConstraintsCallback mListener;
    private final ConstraintChecker[] mConstraintTrackers;
    private final Object mLock;

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public WorkConstraintsTracker(Context context,
            TaskExecutor taskExecutor,
            WorkConstraintsCallback listener) {
        // Uses the application context so the checkers do not keep a reference to a shorter-lived
        // caller context such as an Activity.
        context = context.getApplicationContext();
        mListener = listener;
        mConstraintTrackers = new ConstraintChecker[] {
                new BatteryChargingConstraint(context, taskExecutor),
                new BatteryNotLowConstraint(context, taskExecutor),
                new StorageNotLowConstraint(context, taskExecutor),
                new NetworkConnectedConstraint(context, taskExecutor),
                new NetworkUnmeteredConstraint(context, taskExecutor),
                new NetworkNotRoamingConstraint(context, taskExecutor),
                new NetworkMeteredConstraint(context, taskExecutor)};
        // Callbacks, eligibility checks, replacement and reset all hold this lock, so they never
        // interleave across threads.
        mLock = new Object();
    }

    @Override
    public void onConstraintMet(List workSpecIds) {
        synchronized (mLock) {
            List<String> unconstrainedWorkSpecIds = new ArrayList<>();
            // The raw List is cast unchecked, so a non-String element fails with
            // ClassCastException during iteration.
            for (String workSpecId : (List<String>) workSpecIds) {
                // A checker reports only its own constraint, so each ID is rechecked against all
                // seven and dropped if another checker still blocks it. The listener is called
                // even when no ID survives.
                if (isEligible(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    unconstrainedWorkSpecIds.add(workSpecId);
                }
            }
            if (mListener != null) {
                mListener.onConstraintsMet(unconstrainedWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintNotMet(List workSpecIds) {
        synchronized (mLock) {
            if (mListener != null) {
                // Unmet IDs are forwarded without filtering, since one failing constraint is
                // enough to block the work.
                mListener.onConstraintsNotMet(workSpecIds);
            }
        }
    }

    /**
     * @param workSpecId The identifier for the unit of work
     * @return {@code true} if all the constraints for this unit of work are being met,
     * false otherwise.
     */
    public boolean isEligible(String workSpecId) {
        synchronized (mLock) {
            // Stops at the first checker that constrains the ID and returns false; returns true
            // only when none of the seven does.
            for (ConstraintChecker constraintTracker : mConstraintTrackers) {
                if (constraintTracker.isConstrained(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId,
                            constraintTracker.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces the work tracked by every constraint checker. Callbacks are detached
     * while the checkers are updated and attached again afterwards.
     *
     * @param workSpecs The new work to track.
     */
    public void replaceWorkSpecs(Iterable workSpecs) {
        synchronized (mLock) {
            // Detaching first keeps checkers from calling back while others still hold the old
            // work, which would let isEligible see a half-updated set.
            for (ConstraintChecker tracker : mConstraintTrackers) {
                tracker.setCallback(null);
            }

            for (ConstraintChecker tracker : mConstraintTrackers) {
                tracker.replace(workSpecs);
            }

            for (ConstraintChecker tracker : mConstraintTrackers) {
                tracker.setCallback(this);
            }
        }
    }

    /**
     * Calls reset on each checker in turn while holding the lock, leaving their callbacks as they
     * are.
     */
    public void resetTrackers() {
        synchronized (mLock) {
            for (ConstraintChecker tracker : mConstraintTrackers) {
                tracker.reset();
            }
        }
    }
}
