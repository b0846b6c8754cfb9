package constraints;

import android.content.Context;
import android.net.NetworkInfo;

import executor.TaskExecutor;
import model.WorkSpec;

// Stands in for WorkManager's connected network controller: met while a network is connected.
public class NetworkConnectedConstraint extends NetworkStateConstraint {
    public NetworkConnectedConstraint(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, WorkSpec.NetworkType.CONNECTED);
    }

    @Override
    boolean meets(NetworkInfo network, boolean metered) {
        // WorkManager also needs a validated network from API 26; this does not.
        return true;
    }
}
