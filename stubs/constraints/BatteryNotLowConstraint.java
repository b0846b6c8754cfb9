package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import executor.TaskExecutor;
import model.WorkSpec;

// Stands in for WorkManager's battery-not-low controller: met while the level is above the low-battery warning (15%).
public class BatteryNotLowConstraint extends ConstraintChecker {
    private static final int LOW_PERCENT = 15;

    public BatteryNotLowConstraint(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    boolean needs(WorkSpec workSpec) {
        return workSpec.requiresBatteryNotLow;
    }

    @Override
    IntentFilter changes() {
        // WorkManager listens for the battery-low and battery-okay broadcasts instead; this
        // rereads on every battery change.
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    boolean readState() {
        Intent battery = sticky(Intent.ACTION_BATTERY_CHANGED);
        if (battery == null) {
            // A device that reports no battery runs on power.
            return true;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 || level * 100 > LOW_PERCENT * scale;
    }
}
