package androidx.work;

// Stands in for WorkManager's runnable scheduler, which the tracker's caller hands in: runs a runnable after a delay.
public interface RunnableScheduler {
    void scheduleWithDelay(long delayInMillis, Runnable runnable);

    void cancel(Runnable runnable);
}
