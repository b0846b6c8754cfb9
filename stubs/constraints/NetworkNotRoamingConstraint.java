package constraints;

import android.content.Context;
import android.net.NetworkInfo;

import executor.TaskExecutor;
import model.WorkSpec;

// Stands in for WorkManager's not-roaming network controller: met while the connected network is not roaming.
public class NetworkNotRoamingConstraint extends NetworkStateConstraint {
    public NetworkNotRoamingConstraint(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, WorkSpec.NetworkType.NOT_ROAMING);
    }

    @Override
    boolean meets(NetworkInfo network, boolean metered) {
        // Before API 24, WorkManager checks only the connection; this checks roaming always.
        return !network.isRoaming();
    }
}
