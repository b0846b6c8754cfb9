/*
 * Defines the three square board sizes, each carrying display and word-count settings and able to
 * build its own icon image from the shared UI atlas.
 */
package app.puzzle;

import app.assets.UiAssets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Each constant lists, in order: label, grid width, grid height, time limit, atlas region name,
 * index, board type key, minimum and maximum word count. Width and height are equal for every size.
 */
public enum BoardSize {
    REGULAR_3x3(
            "3x3",
            3,
            3,
            6_000,
            "Gombok3x3",
            0,
            "board_type_3_3",
            15,
            30
    ),
    REGULAR_4x4(
            "4x4",
            4,
            4,
            3_000,
            "Gombok4x4",
            1,
            "board_type_4_4",
            19,
            100
    ),
    REGULAR_5x5(
            "5x5",
            5,
            5,
            500,
            "Gombok5x5",
            2,
            "board_type_5_5",
            23,
            200
    );

    private final String label;
    private final int width;
    private final int height;
    private final int timeLimit;
    private final String regionName;
    private final int index;
    private final String boardType;
    private int minWordCount;
    private int maxWordCount;

    private BoardSize(String label, int width, int height, int timeLimit, String regionName, int index, String boardType, int minWordCount, int maxWordCount) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.timeLimit = timeLimit;
        this.regionName = regionName;
        this.index = index;
        this.boardType = boardType;
        this.minWordCount = minWordCount;
        this.maxWordCount = maxWordCount;
    }

    /**
     * Looks up the region named by regionName in the atlas held by UiAssets.INSTANCE and wraps it
     * in a new Image on every call, so the atlas must be loaded before this runs.
     */
    public Image createImage() {
        TextureRegion region = UiAssets.INSTANCE.getAtlas().findRegion(regionName);
        return new Image(region);
    }

    /**
     * Returns the short label, so REGULAR_4x4 prints as "4x4" rather than as its constant name.
     */
    public String toString() {
        return label;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getBoardType() {
        return boardType;
    }

    /**
     * Word-count bounds rise with board size: 15 to 30 for 3x3, 19 to 100 for 4x4 and 23 to 200
     * for 5x5.
     */
    public int getMinWordCount() {
        return minWordCount;
    }

    public int getMaxWordCount() {
        return maxWordCount;
    }
}
