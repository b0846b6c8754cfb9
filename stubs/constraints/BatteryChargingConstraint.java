package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import executor.TaskExecutor;
import model.WorkSpec;

// Stands in for WorkManager's battery-charging controller: met while the battery charges or is full.
public class BatteryChargingConstraint extends ConstraintChecker {
    public BatteryChargingConstraint(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    boolean needs(WorkSpec workSpec) {
        return workSpec.requiresCharging;
    }

    @Override
    IntentFilter changes() {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    boolean readState() {
        Intent battery = sticky(Intent.ACTION_BATTERY_CHANGED);
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // WorkManager reads the plugged extra below API 23; this reads the status on every
        // version.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
