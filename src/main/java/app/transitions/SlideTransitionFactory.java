/*
 * Builds slide transitions that work frame by frame. Each frame turns the eased progress into an
 * offset along one axis, clears to black, draws the stationary texture at the origin and then
 * draws the moving texture at the offset on top of it. The direction picks the axis and the sign,
 * and slideOut swaps which screen stays and which one moves.
 */
package app.transitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Slide: with slideOut the current screen moves off in the given direction and uncovers the next
 * one; otherwise the next screen moves in from the opposite side over the current one.
 */
public abstract class SlideTransitionFactory {
    /**
     * These are the direction codes for create; any other value takes the default branch, which
     * leaves the offset at 0, so the moving screen covers the whole view for the entire duration.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 3;
    public static final int DOWN = 4;

    public static ScreenTransition create(final float duration, final int direction, final boolean slideOut, final Interpolation easing) {
        return new ScreenTransition() {
            @Override
            public float getDuration() {
                return duration;
            }

            @Override
            public void render(SpriteBatch batch, Texture current, Texture next, float progress) {
                float width = current.getWidth();
                float height = current.getHeight();
                // A null easing gives linear motion, so a progress of 0.25 is used unchanged as
                // 0.25.
                float alpha = easing != null ? easing.apply(progress) : progress;
                float x = 0;
                float y = 0;
                switch (direction) {
                    case LEFT:
                        // With width 800 and alpha 0.25, sliding out puts the current screen at x
                        // -200, moving left; sliding in puts the next one at x 600, entering from
                        // the right and reaching 0 at alpha 1.
                        x = slideOut ? -alpha * width : (1 - alpha) * width;
                        break;
                    case RIGHT:
                        x = slideOut ? alpha * width : (alpha - 1) * width;
                        break;
                    case UP:
                        y = slideOut ? alpha * height : (alpha - 1) * height;
                        break;
                    case DOWN:
                        y = slideOut ? -alpha * height : (1 - alpha) * height;
                        break;
                    default:
                        break;
                }
                Texture below = slideOut ? next : current;
                Texture moving = slideOut ? current : next;
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                batch.begin();
                // Frame buffer textures are flipped on y.
                batch.draw(below, 0, 0, 0, 0, width, height, 1, 1, 0, 0, 0, below.getWidth(), below.getHeight(), false, true);
                batch.draw(moving, x, y, 0, 0, width, height, 1, 1, 0, 0, 0, moving.getWidth(), moving.getHeight(), false, true);
                batch.end();
            }
        };
    }
}
