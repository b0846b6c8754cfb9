package executor;

// Stands in for WorkManager's task executor, which the tracker's caller hands in: runs a task on the main thread.
public interface TaskExecutor {
    void executeOnMainThread(Runnable runnable);
}
