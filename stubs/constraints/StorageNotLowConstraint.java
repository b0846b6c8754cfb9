package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import executor.TaskExecutor;
import model.WorkSpec;

// Stands in for WorkManager's storage-not-low controller: met unless the device's storage-low broadcast stands.
public class StorageNotLowConstraint extends ConstraintChecker {
    public StorageNotLowConstraint(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    boolean needs(WorkSpec workSpec) {
        return workSpec.requiresStorageNotLow;
    }

    @Override
    IntentFilter changes() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        return filter;
    }

    @Override
    boolean readState() {
        // The system keeps the low broadcast sticky until storage is freed again.
        return sticky(Intent.ACTION_DEVICE_STORAGE_LOW) == null;
    }
}
