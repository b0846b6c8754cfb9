/*
 * Assembles the shared scene2d skin in a fixed order: atlas regions first, then the generated
 * fonts, then the styles that look both up by name. The order matters because Skin lookups throw
 * on a name that is not yet registered.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import app.assets.UiAssets;

/**
 * The skin every label and tile uses: the UI atlas's regions, the TimesNewRoman fonts at a few
 * sizes (FittedLabel picks one by name prefix and cap height, then scales it), the default label
 * style and the tiles' gameButton style. Build it only after UiAssets.initialize.
 */
public class UiSkin extends Skin {
    // Pixel sizes; each font fits one 1024x1024 glyph page (a glyph on a second page drew blank).
    private static final int[] FONT_SIZES = {24, 48, 80, 112};
    // The letters of every game language beyond libGDX's default set (which holds Latin-1).
    private static final String EXTRA_CHARS = "\u0150\u0151\u0170\u0171";

    public UiSkin() {
        // The atlas supplies tile_up, tile_down and tile_checked, which the gameButton style below
        // needs.
        addRegions(UiAssets.INSTANCE.getAtlas());
        addFonts("TimesNewRomanN", "fonts/TimesNewRomanN.otf");
        addFonts("TimesNewRomanBold", "fonts/TimesNewRomanBold.otf");

        // Font names are the family name plus the pixel size, so this looks up "TimesNewRomanN24",
        // the smallest regular font.
        add("default", new Label.LabelStyle(get("TimesNewRomanN" + FONT_SIZES[0], BitmapFont.class), Color.BLACK));

        TextButton.TextButtonStyle gameButton = new TextButton.TextButtonStyle(
                getDrawable("tile_up"), getDrawable("tile_down"), getDrawable("tile_checked"),
                get("TimesNewRomanN" + FONT_SIZES[0], BitmapFont.class));
        gameButton.fontColor = Color.BLACK;
        gameButton.downFontColor = Color.BLACK;
        // Only the checked state switches to white text; the up and down states stay black.
        gameButton.checkedFontColor = Color.WHITE;
        add("gameButton", gameButton);
    }

    private void addFonts(String name, String file) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(file));
        // One parameter object serves every size: only size changes inside the loop, so the
        // character set and the filters are set just once.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + EXTRA_CHARS;
        // Linear filtering keeps the glyphs smooth as labels scale them to their size.
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        for (int size : FONT_SIZES) {
            parameter.size = size;
            // This registers names such as "TimesNewRomanBold112". Each generated font owns its
            // own glyph texture, so disposing the generator afterwards leaves the fonts usable.
            add(name + size, generator.generateFont(parameter));
        }
        generator.dispose();
    }
}
