/*
 * Contract for screen blends: getDuration gives how long one lasts, and render draws a single
 * frame of it from the two screen textures and a progress value.
 */
package app.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Blends the outgoing and the incoming screen while ScreenManager switches between them. Both
 * screens come as frame buffer textures, which are stored upside down.
 */
public interface ScreenTransition {
    float getDuration();

    /**
     * progress runs from 0, only the current screen, towards 1, only the next one.
     */
    void render(SpriteBatch batch, Texture current, Texture next, float progress);
}
