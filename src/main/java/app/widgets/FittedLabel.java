/*
 * A Label that sizes its text by picking a skin font and scaling it, then optionally wraps, pads
 * and shrinks the text. The constructor picks, among skin fonts whose names start with a prefix,
 * the one whose cap height is nearest 1.3 times the wanted size, and scales it so the cap height
 * equals that size. setText can break words at wrapWidth, pad each line, and, if maxWidth is set,
 * retry smaller sizes until the text fits. When the distance-field flag is on, draw swaps in one
 * lazily built shader shared by every instance, with a cutoff band taken from the font scale.
 */
package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;

public class FittedLabel extends Label {

	/**
	 * Shared by all instances; built on the first getShader call and released by disposeShader.
	 */
	private static DistanceFieldShader sharedShader;

	private float smoothing;

	private boolean useDistanceField;

	private float fontScale;

	private float baseSize;

	private String fontName;

	private Skin skin;

	private Float wrapWidth;

	private boolean wrapText;

	private Float maxWidth;



	/**
	 * Needs the shader to exist, since it is dereferenced without a null check. The next getShader
	 * call builds a new one.
	 */
	public static void disposeShader() {
		FittedLabel.sharedShader.end();
		FittedLabel.sharedShader.dispose();
		FittedLabel.sharedShader = null;
	}

	private float computeSmoothing() {
		// Smaller scales give softer edges: a scale of 2 gives 0.5, a scale of 1 gives 0.8, and a
		// scale of 0.5 gives 1.4, which is clamped to 0.95.
		return MathUtils.clamp(0.6f / this.fontScale + 0.2f, 0, 0.95f);
	}

	// picks the skin font with the given name prefix whose cap height is closest to size
	private BitmapFont findFont(String label, float size) {
		// Returns null when no font name matches. The strict comparison keeps the first of two
		// equally close fonts.
		ObjectMap<String, BitmapFont> fonts = skin.getAll(BitmapFont.class);
		BitmapFont chosen = null;
		for (ObjectMap.Entry<String, BitmapFont> entry : fonts.entries()) {
			String nextLabel = entry.key;
			if (nextLabel.startsWith(label)) {
				BitmapFont nextFont = entry.value;
				if (chosen == null
						|| Math.abs(size - nextFont.getCapHeight()) < Math.abs(size - chosen.getCapHeight())) {
					chosen = nextFont;
				}
			}
		}
		return chosen;
	}

	public static DistanceFieldShader getShader() {
		if (FittedLabel.sharedShader == null) {
			// With pedantic off, setting a uniform the shader lacks does not throw.
			ShaderProgram.pedantic = false;
			FittedLabel.sharedShader = new DistanceFieldShader();
		}
		return FittedLabel.sharedShader;
	}

	private Label.LabelStyle createStyle(String fontName, float size, Color fontColor) {
		BitmapFont font = findFont(fontName, size);
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, fontColor);
		return labelStyle;
	}

	private float measureWidth(String s, BitmapFont font, float scale) {
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, s);
		// The layout measures at the font's own scale, so the width is multiplied by this label's
		// scale.
		return glyphLayout.width * scale;
	}

	private String wrapWords(String inString, Float width, BitmapFont font, float scale) {
		// The first word is measured with its trailing space and the later words without one. When
		// the running width passes the limit, a newline goes before the word and the count
		// restarts at that word's width. With a limit of 100 and words 40 wide, the third word
		// starts a new line. A word wider than the limit is never split. The result always ends
		// with a space.
		ArrayList<String> words = new ArrayList<>(Arrays.asList(inString.split(" ")));
		GlyphLayout glyphLayout = new GlyphLayout();
		String out = words.get(0) + " ";
		glyphLayout.setText(font, out);
		float textWidth = glyphLayout.width * scale;
		for (int i = 1; i < words.size(); i++) {
			String word = words.get(i);
			glyphLayout.setText(font, word);
			float wordWidth = glyphLayout.width * scale;
			textWidth += wordWidth;
			if (textWidth > width) {
				out += "\n";
				textWidth = wordWidth;
			}
			out += word + " ";
		}
		return out;
	}

	// pads each line with spaces, alternately after and before, while it still fits the width
	private String wrapLines(String inString, Float width, BitmapFont font, float scale) {
		String[] lines = inString.split("\n");
		// Single-line text comes back unpadded.
		if (lines.length == 1) {
			return inString;
		}
		StringBuffer outStr = new StringBuffer();

		for (String line : lines) {
			String previous = line;
			// Spaces are added on the right and left in turn while the padded line stays narrower
			// than the width. The last version that fit is kept, and if even one leading space
			// overflows, the bare line is used.
			String pad = " " + line;
			boolean reachedEnd = false;
			boolean first = true;
			while (!reachedEnd) {
				float len = measureWidth(pad, font, scale);
				if (len < width) {
					previous = pad;
					if (first) {
						pad += " ";
						first = false;
					} else {
						pad = " " + pad;
						first = true;
					}
				} else {
					// Newlines go only between lines, never before the first one.
					if (outStr.length() != 0) {
						outStr.append('\n');
					}
					outStr.append(previous);
					reachedEnd = true;
				}

			}
		}
		return outStr.toString();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!useDistanceField) {
			super.draw(batch, parentAlpha);
		} else {
			// The shader is set for this label only and reset to the batch default afterwards, so
			// actors drawn later in the same batch are not affected.
			batch.setShader(FittedLabel.getShader());
			FittedLabel.getShader().applySmoothing(smoothing);
			super.draw(batch, parentAlpha);
			batch.setShader(null);
		}
	}

	public float getTextWidth() {
		return measureWidth(getText().toString(), getStyle().font, fontScale);
	}

	@Override
	public void setText(CharSequence text) {
		String theText = String.valueOf(text);
		if (wrapWidth == null) {
			super.setText(text);
		}
		if (wrapWidth != null) {
			// Wrapping is measured with the current style and scale, before any maxWidth shrinking
			// below.
			theText = wrapWords(theText, wrapWidth, getStyle().font, fontScale);
			if (wrapText) {
				theText = wrapLines(theText, wrapWidth, getStyle().font, fontScale);
			}
			super.setText(theText);
		}
		if (maxWidth != null) {
			// Each attempt picks a font for 1.3 times the test size, scales it so the cap height
			// matches, and stops once the width is at most maxWidth. Otherwise the size drops by
			// 10%, for example 17 to 15.3 to 13.77.
			float testSize = baseSize;
			while (true) {
				Label.LabelStyle testStyle = createStyle(fontName, testSize * 1.3f, getStyle().fontColor);
				setStyle(testStyle);
				fontScale = testSize / testStyle.font.getCapHeight();
				setFontScale(fontScale);
				if (getTextWidth() <= maxWidth) {
					break;
				}
				testSize *= 0.9f;
			}
		}
	}

	public FittedLabel(CharSequence inString, Skin skin, String fontName, float size) {
		this(inString, skin, fontName, size, Color.BLACK, true, null, false, null);
	}

	public FittedLabel(CharSequence inString, Skin skin, String fontName, float size, Color fontColor) {
		this(inString, skin, fontName, size, fontColor, true, null, false, null);
	}

	public FittedLabel(CharSequence inString, Skin skin, String fontName, float size, Color fontColor,
			boolean useDistanceField, Float wrapWidth, boolean wrapText, Float maxWidth) {
		// Label's constructor already calls the overridden setText before these fields are set. At
		// that point wrapWidth and maxWidth are still null, so it takes the plain path.
		super(inString, skin);
		this.wrapWidth = wrapWidth;
		this.useDistanceField = useDistanceField;
		this.fontName = fontName;
		this.skin = skin;
		this.wrapText = wrapText;
		this.maxWidth = maxWidth;
		// The size is cut by 15% first: a request of 20 becomes 17, the font is chosen for a cap
		// height near 22.1, and the scale is 17 divided by that font's cap height.
		size *= 0.85f;
		Label.LabelStyle labelStyle = createStyle(fontName, size * 1.3f, fontColor);
		setStyle(labelStyle);
		this.fontScale = size / labelStyle.font.getCapHeight();
		setFontScale(this.fontScale);
		this.baseSize = size;
		if (useDistanceField) {
			smoothing = computeSmoothing();
		}
		// Runs setText again now that the wrap and width settings are in place.
		setText(inString);
	}

	public FittedLabel(CharSequence inString, Skin skin, String fontName, float size, Float wrapWidth) {
		this(inString, skin, fontName, size, Color.BLACK, true, wrapWidth, false, null);
	}

	public FittedLabel(CharSequence inString, Skin skin, String fontName, float size, Float wrapWidth,
			boolean wrapText) {
		this(inString, skin, fontName, size, Color.BLACK, true, wrapWidth, wrapText, null);
	}

	private static class DistanceFieldShader extends ShaderProgram {
		public DistanceFieldShader() {
			super(Gdx.files.internal("shaders/distancefield.vert"), Gdx.files.internal("shaders/distancefield.frag"));
			// A shader that fails to compile throws, with the compiler log in the message.
			if (!isCompiled()) {
				throw new RuntimeException("Shader compilation failed:\n" + getLog());
			}
		}

		public void applySmoothing(float smoothing) {
			// The band is centred on 0.5: a smoothing of 0.8 gives a lower cutoff of 0.1 and an
			// upper one of 0.9.
			float halfSmoothing = MathUtils.clamp(smoothing, 0f, 1f) * 0.5f;
			float minCutoff = 0.5f - halfSmoothing;
			float maxCutoff = halfSmoothing + 0.5f;
			setUniformf("u_lower", minCutoff);
			setUniformf("u_upper", maxCutoff);
		}
	}
}
