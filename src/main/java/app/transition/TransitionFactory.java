/*
 * Builds a cross-fade ScreenTransition that keeps the given duration and, each frame, clears to
 * black, draws the current texture opaque, then draws the next one over it with an alpha eased
 * from progress.
 */
package app.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import app.transitions.ScreenTransition;

/**
 * Cross-fade: the next screen fades in over the current one.
 */
public abstract class TransitionFactory {

    public static ScreenTransition create(final float duration) {
        return new ScreenTransition() {
            @Override
            public float getDuration() {
                return duration;
            }

            @Override
            public void render(SpriteBatch batch, Texture current, Texture next, float progress) {
                float width = current.getWidth();
                float height = current.getHeight();
                // Interpolation.fade eases both ends, so the alpha changes slowly near progress 0
                // and 1 and fastest in between.
                float alpha = Interpolation.fade.apply(progress);
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                batch.begin();
                // The batch keeps its color between calls, so it is forced opaque here and reset
                // after the draws, or later drawing would come out translucent.
                batch.setColor(1, 1, 1, 1);
                // Frame buffer textures are flipped on y.
                batch.draw(current, 0, 0, 0, 0, width, height, 1, 1, 0, 0, 0, current.getWidth(), current.getHeight(), false, true);
                batch.setColor(1, 1, 1, alpha);
                batch.draw(next, 0, 0, 0, 0, width, height, 1, 1, 0, 0, 0, next.getWidth(), next.getHeight(), false, true);
                batch.setColor(1, 1, 1, 1);
                batch.end();
            }
        };
    }
}
