/*
 * Shared color constants and a scale value for rendering. Every field is a static final built once
 * when the class loads. SCALE reads the libGDX screen size at that moment, so the class must not
 * be loaded before Gdx.graphics exists, and SCALE does not follow later resizes.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public abstract class GameColors {

	public static final float SCALE = computeScale();
	
	public static final Color WHITE = new Color(1f, 1f, 1f, 1f);
	
	public static final Color BLUE = new Color(0.3764706f, 0.5647059f, 0.7921569f, 1f);
	public static final Color LIGHT_BLUE = new Color(0.4745098f, 0.7294118f, 0.9254902f, 1);
	public static final Color PALE_BLUE = new Color(0.7058824f, 0.8117647f, 0.9254902f, 1);
	public static final Color GREEN = new Color(0.41568628f, 0.76862746f, 0.30980393f, 1);
	public static final Color DARK_GREEN = new Color(0.20784314f, 0.38431373f, 0.15490197f, 1);
	public static final Color RED = new Color(0.80784315f, 0.4745098f, 0.42352942f, 1);
	public static final Color BROWN = new Color(0.40392157f, 0.2372549f, 0.21176471f, 1);
	public static final Color YELLOW_GREEN = new Color(0.77254903f, 0.8039216f, 0.41960785f, 1);
	public static final Color OLIVE = new Color(0.38627452f, 0.4019608f, 0.20980392f, 1);
	// A found word's path on the results board, the tile at rest, and a word found a second time.
	public static final Color HIGH_BLUE = new Color(0.25882354f, 0.48235294f, 0.80784315f, 1);
	public static final Color TILE_DEFAULT = new Color(1f, 1f, 1f, 1f);
	public static final Color ALREADY_FOUND = new Color(0.95f, 0.76f, 0.25f, 1);

	/**
	 * Four rows of two colors each, read as PALETTE[row][0] or PALETTE[row][1].
	 */
	public static final Color[][] PALETTE = new Color[][] 
		{
		{new Color(0.3764706f, 0.5647059f, 0.7921569f, 1), new Color(0.25882354f, 0.48235294f, 0.80784315f, 1)},
		{new Color(0.79607844f, 0.4f, 0.3764706f, 1), new Color(0.8117647f, 0.24705882f, 0.25882354f, 1)},
		{new Color(0.5686275f, 0.8f, 0.3764706f, 1), new Color(0.4862745f, 0.8156863f, 0.25882354f, 1)},
		{new Color(0.6117647f, 0.3764706f, 0.8039216f, 1), new Color(0.54901963f, 0.25882354f, 0.81960785f, 1)}
		};

	/**
	 * The cast applies to the width before dividing, so the division is floating-point rather than
	 * integer. A 1920x1080 screen gives 1920 / 1080 * 960 ≈ 1706.7. A zero height gives Infinity
	 * or NaN instead of an exception.
	 */
	private static float computeScale() {
		return (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight() * 960;
	}

}
