package constraints;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import executor.TaskExecutor;
import model.WorkSpec;

// Stands in for WorkManager's network controllers: reads the active network, told of changes by the connectivity broadcast.
abstract class NetworkStateConstraint extends ConstraintChecker {
    private final WorkSpec.NetworkType type;

    NetworkStateConstraint(Context context, TaskExecutor taskExecutor, WorkSpec.NetworkType type) {
        super(context, taskExecutor);
        this.type = type;
    }

    /** Whether the connected active network meets the constraint. */
    abstract boolean meets(NetworkInfo network, boolean metered);

    @Override
    boolean needs(WorkSpec workSpec) {
        return workSpec.requiredNetworkType == type;
    }

    @Override
    IntentFilter changes() {
        // From API 24 WorkManager follows a default network callback instead of this broadcast.
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    boolean readState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() && meets(network, manager.isActiveNetworkMetered());
    }
}
