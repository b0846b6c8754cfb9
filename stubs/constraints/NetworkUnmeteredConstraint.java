package constraints;

import android.content.Context;
import android.net.NetworkInfo;

import executor.TaskExecutor;
import model.WorkSpec;

// Stands in for WorkManager's unmetered network controller: met while the connected network is unmetered.
public class NetworkUnmeteredConstraint extends NetworkStateConstraint {
    public NetworkUnmeteredConstraint(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, WorkSpec.NetworkType.UNMETERED);
    }

    @Override
    boolean meets(NetworkInfo network, boolean metered) {
        return !metered;
    }
}
