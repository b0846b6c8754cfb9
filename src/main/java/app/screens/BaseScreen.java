/*
 * Base for the game's screens: it keeps the ScreenManager for subclasses and gives empty pause,
 * resume and dispose. Subclasses must supply show, render, resize, hide and an input processor.
 */
package app.screens;

import app.assets.ScreenManager;
import app.assets.UiAssets;
import app.game.GameColors;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class BaseScreen implements Screen {
    protected ScreenManager game;
    private Image background;

    public BaseScreen(ScreenManager game) {
        this.game = game;
    }

    @Override
    public abstract void show();

    @Override
    public abstract void render(float delta);

    @Override
    public abstract void resize(int width, int height);

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public abstract void hide();

    public abstract InputProcessor getInputProcessor();

    /**
     * Builds a table that fills its parent and holds the shared background image, sized
     * GameColors.SCALE wide by 960 high; the image is also stored in the background field and
     * replaced on each call.
     */
    protected Table buildBackground() {
        Table backgroundTable = new Table();
        backgroundTable.setFillParent(true);
        background = new Image(UiAssets.INSTANCE.background.region);
        background.setSize(GameColors.SCALE, 960);
        backgroundTable.addActor(background);
        return backgroundTable;
    }
}
