/*
 * Enumerates the selectable game durations, each with a display label, a duration in milliseconds,
 * an atlas region for its icon and a key string; only the 20 second option is flagged as quick.
 */
package app.puzzle;

import app.assets.UiAssets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public enum GameLength {
    /**
     * Durations are computed in milliseconds, so MIN_2 is 2 * 60 * 1000 = 120000.
     */
    MIN_2("2 min", 2 * 60 * 1000, "StopWatch2m", 1, "game_length_2m", false),
    MIN_3("3 min", 3 * 60 * 1000, "StopWatch3m", 2, "game_length_3m", false),
    MIN_4("4 min", 4 * 60 * 1000, "StopWatch4m", 3, "game_length_4m", false),
    MIN_5("5 min", 5 * 60 * 1000, "StopWatch5m", 4, "game_length_5m", false),
    /**
     * Reuses the two minute stopwatch region for its icon.
     */
    SEC_20("20 sec",  20 * 1000, "StopWatch2m", 9, "game_length_20sec", true);

    private final String label;
    private final long durationMs;
    private final String regionName;
    private final int index;
    private final String lengthKey;
    private final boolean quick;

    private GameLength(String label, long durationMs, String regionName, int index, String lengthKey, boolean quick) {
        this.label = label;
        this.durationMs = durationMs;
        this.regionName = regionName;
        this.index = index;
        this.lengthKey = lengthKey;
        this.quick = quick;
    }

    /**
     * Builds a fresh Image from the UiAssets atlas region on each call.
     */
    public Image createImage() {
        TextureRegion region = UiAssets.INSTANCE.getAtlas().findRegion(regionName);
        return new Image(region);
    }

    public String toString() {
        return label;
    }

    public String getLengthKey() {
        return lengthKey;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public boolean isQuick() {
        return quick;
    }
}
