package model;

// Stands in for WorkManager's work spec: a unit of work's id, when it is due, and the device state it needs.
public final class WorkSpec {
    /** The network a unit of work needs. */
    public enum NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED }

    public final String id;
    private final long triggerTime;
    public boolean requiresCharging;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

    public WorkSpec(String id, long triggerTime) {
        this.id = id;
        this.triggerTime = triggerTime;
    }

    /** When the work is due, in milliseconds since the epoch. */
    public long getTriggerTime() {
        // Gives the fixed time from the constructor, whereas WorkManager computes the next run
        // time from delays and backoff.
        return triggerTime;
    }
}
