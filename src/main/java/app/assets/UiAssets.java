/*
 * Singleton holding the UI texture atlas and the two regions taken from it. load must come first:
 * it queues the atlas on the given AssetManager, blocks until loading ends, and reports failures
 * through error. initialize then fetches the atlas, sets linear filtering and builds the Logo and
 * Background lookups. dispose releases both the atlas and the manager.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

public enum UiAssets implements Disposable, AssetErrorListener {
    INSTANCE;

    public static final String tag = UiAssets.class.getName();
    private TextureAtlas atlas;
    public Logo logo;
    public Background background;
    public AssetManager assets;

    public TextureAtlas getAtlas() {
        return this.atlas;
    }

    public void load(AssetManager assets) {
        this.assets = assets;
        assets.setErrorListener(this);
        assets.load("images/wordpuzzle-ui.pack", TextureAtlas.class);
        // finishLoading blocks the calling thread, so the atlas is ready before initialize reads
        // it.
        assets.finishLoading();
        Texture.setAssetManager(assets);
    }

    public void initialize() {
        this.atlas = this.assets.get("images/wordpuzzle-ui.pack");
        Iterator iterator = this.atlas.getTextures().iterator();

        while(iterator.hasNext()) {
            Texture texture = (Texture)iterator.next();
            // Linear filtering smooths the atlas pages when their regions are drawn scaled.
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        this.logo = new Logo(this.atlas);
        this.background = new Background(this.atlas);
    }

    public void dispose() {
        if (this.atlas != null) {
            this.atlas.dispose();
        }

        if (this.assets != null) {
            this.assets.dispose();
        }

    }

    /**
     * Only the file name is logged; the throwable is dropped.
     */
    public void error(AssetDescriptor descriptor, Throwable throwable) {
        Gdx.app.error(tag, "Couldn't load " + descriptor.fileName);
    }

    public class Background {
        public final TextureAtlas.AtlasRegion region;

        public Background(TextureAtlas atlas) {
            // findRegion returns null when the atlas has no region with that name.
            this.region = atlas.findRegion("backgroundNew");
        }
    }

    public class Logo {
        public final TextureAtlas.AtlasRegion region;

        public Logo(TextureAtlas atlas) {
            this.region = atlas.findRegion("logo");
        }
    }
}
