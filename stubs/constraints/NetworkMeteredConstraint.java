package constraints;

import android.content.Context;
import android.net.NetworkInfo;

import executor.TaskExecutor;
import model.WorkSpec;

// Stands in for WorkManager's metered network controller: met while the connected network is metered.
public class NetworkMeteredConstraint extends NetworkStateConstraint {
    public NetworkMeteredConstraint(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, WorkSpec.NetworkType.METERED);
    }

    @Override
    boolean meets(NetworkInfo network, boolean metered) {
        // Before API 26, WorkManager checks only the connection; this checks metered always.
        return metered;
    }
}
