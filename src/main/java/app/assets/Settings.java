/*
 * Global singleton flags for pause and mute, both false initially.
 */
package app.assets;

public enum Settings {
    INSTANCE;

    public boolean paused;
    public boolean muted;

    private Settings() {
        this.paused = false;
        this.muted = false;
    }
}
