/*
 * Creates an atlas image scaled so its width becomes 529.2 units, with its origin at x 270; a
 * 264.6-wide region, for example, gets scale 2.
 */
package app.eval;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.UiAssets;

public abstract class ScaledImages {

    public static Image createScaledImage(String resourceName) {

        Image background = new Image(
                UiAssets.INSTANCE.getAtlas().findRegion(resourceName));
        background.setScale(529.2f / background.getWidth());
        background.setOriginX(270f);
        return background;

    }
}
