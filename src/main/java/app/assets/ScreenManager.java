/*
 * Owns the current screen and an incoming one, and switches between them inside render.
 * transitionTo queues the incoming screen paused, with input detached. Each render then either
 * draws the current screen alone or, while a transition runs, draws both into off-screen buffers
 * and hands their textures to the transition. When the transition ends, or at once if there is
 * none, the old screen is hidden and the new one is resumed and given input; dispose also releases
 * the shared UI assets, session skin and label shader.
 */
package app.assets;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import app.screens.BaseScreen;
import app.transitions.ScreenTransition;
import app.widgets.FittedLabel;

public abstract class ScreenManager implements ApplicationListener {
    private BaseScreen currentScreen;
    private BaseScreen nextScreen;
    private FrameBuffer currentBuffer;
    private FrameBuffer nextBuffer;
    private SpriteBatch batch;
    private boolean initialized;
    private float transitionTime;
    private ScreenTransition transition;
    public GameControl controller;

    public ScreenManager(GameControl controller) {
        this.controller = controller;
    }

    public BaseScreen getCurrentScreen() {
        return this.currentScreen;
    }

    public void show(BaseScreen screen) {
        this.transitionTo(screen, null);
    }

    /**
     * The buffers and batch are created on the first call only, sized to the window at that
     * moment, and later calls reuse them. Input is cleared so neither screen reacts while the
     * switch is in progress.
     */
    public void transitionTo(BaseScreen screen, ScreenTransition transition) {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        if (!this.initialized) {
            this.currentBuffer = new FrameBuffer(Pixmap.Format.RGB888, width, height, false);
            this.nextBuffer = new FrameBuffer(Pixmap.Format.RGB888, width, height, false);
            this.batch = new SpriteBatch();
            this.initialized = true;
        }

        this.nextScreen = screen;
        this.nextScreen.show();
        this.nextScreen.resize(width, height);
        if (this.currentScreen != null) {
            this.currentScreen.pause();
        }

        this.nextScreen.pause();
        Gdx.input.setInputProcessor(null);
        this.transition = transition;
        this.transitionTime = 0.0F;
    }

    /**
     * Screens are hidden before their buffers are released, and the global assets are released
     * even if no screen was ever shown.
     */
    public void dispose() {
        if (this.currentScreen != null) {
            this.currentScreen.hide();
        }

        if (this.nextScreen != null) {
            this.nextScreen.hide();
        }

        if (this.initialized) {
            this.currentBuffer.dispose();
            this.currentScreen = null;
            this.nextBuffer.dispose();
            this.nextScreen = null;
            this.batch.dispose();
            this.initialized = false;
        }
        UiAssets.INSTANCE.dispose();
        SessionHolder.INSTANCE.disposeSession();
        FittedLabel.disposeShader();
    }

    /**
     * Only the current screen is forwarded; an incoming screen was already paused by transitionTo.
     */
    public void pause() {
        if (this.currentScreen != null) {
            this.currentScreen.pause();
        }

    }

    @Override
    public void render() {
        // Frame time is capped at 1/30 s, so a 0.1 s stall advances a transition by only about
        // 0.033 s.
        float deltaTime = Math.min(Gdx.graphics.getDeltaTime(), 0.033333335F);
        if (this.nextScreen == null) {
            if (this.currentScreen != null) {
                this.currentScreen.render(deltaTime);
            }
        } else {
            // With no transition the duration is 0, so the time clamps to 0, the check below fails
            // and the swap happens on the first frame.
            float duration = this.transition != null ? this.transition.getDuration() : 0.0F;
            this.transitionTime = Math.min(this.transitionTime + deltaTime, duration);
            if (this.transition != null && this.transitionTime < duration) {
                // Both screens are drawn off-screen and blended by the transition.
                this.currentBuffer.begin();
                if (this.currentScreen != null) {
                    this.currentScreen.render(deltaTime);
                }

                this.currentBuffer.end();
                this.nextBuffer.begin();
                this.nextScreen.render(deltaTime);
                this.nextBuffer.end();
                // Progress runs from 0 toward 1 but stays below 1 in this branch; for example, 0.2
                // s into a 0.5 s transition gives 0.4.
                float progress = this.transitionTime / duration;
                this.transition.render(this.batch, this.currentBuffer.getColorBufferTexture(), this.nextBuffer.getColorBufferTexture(), progress);
            } else {
                // Only at the swap does the new screen get resumed and receive its input
                // processor, so it stays inert while the transition is drawn.
                if (this.currentScreen != null) {
                    this.currentScreen.hide();
                }

                this.nextScreen.resume();
                Gdx.input.setInputProcessor(this.nextScreen.getInputProcessor());
                this.currentScreen = this.nextScreen;
                this.nextScreen = null;
                this.transition = null;
            }
        }

    }

    public void resize(int width, int height) {
        if (this.currentScreen != null) {
            this.currentScreen.resize(width, height);
        }

        if (this.nextScreen != null) {
            this.nextScreen.resize(width, height);
        }

    }

    public void resume() {
        if (this.currentScreen != null) {
            this.currentScreen.resume();
        }

    }
}
