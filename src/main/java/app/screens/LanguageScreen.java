/*
 * A scene2d screen whose stage is made in show(), stepped and drawn in render(), and disposed in
 * hide(). Its content is a heading followed by one tappable flag per Language value, each on its
 * own row. A flag's atlas region and the stored language setting both come from the same profile
 * label.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.assets.ScreenManager;
import app.assets.SessionHolder;
import app.assets.UiAssets;
import app.game.GameColors;
import app.game.InputHandler;
import app.game.LanguageSettings;
import app.game.Localizer;
import app.transition.TransitionFactory;
import app.widgets.FittedLabel;
import generator.Language;

/**
 * Lists every game language by its flag. A tap stores that language and goes to the menu; Back
 * goes to the menu as well.
 */
public class LanguageScreen extends BaseScreen {
    /**
     * Null until show(); render, hide and getInputProcessor all use it, so show() must come first.
     */
    private Stage stage;

    public LanguageScreen(ScreenManager game) {
        super(game);
    }

    private Table buildContent() {
        Table content = new Table();
        content.setFillParent(true);
        content.add(new FittedLabel(Localizer.INSTANCE.translate("language_init_text"), SessionHolder.INSTANCE.session, "TimesNewRomanBold", 30))
                .padBottom(40);
        // Flags appear top to bottom in the enum's declaration order.
        for (final Language language : Language.values()) {
            Image flag = new Image(UiAssets.INSTANCE.getAtlas().findRegion("flag_" + language.getProfile().getLabel()));
            flag.setTouchable(Touchable.enabled);
            flag.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The listener captures this loop pass's final language, so each flag stores
                    // its own label.
                    LanguageSettings.INSTANCE.setLanguage(language.getProfile().getLabel());
                    // A new MenuScreen is made on each tap and reached by a 0.5 second transition.
                    game.transitionTo(new MenuScreen(game), TransitionFactory.create(0.5f));
                }
            });
            content.row();
            content.add(flag).size(150, 100).pad(15);
        }
        return content;
    }

    @Override
    public void show() {
        // The stack below is given the same 960-high world size, so the background and content
        // fill the viewport.
        stage = new Stage(new StretchViewport(GameColors.SCALE, 960));
        Stack stack = new Stack();
        stack.setSize(GameColors.SCALE, 960);
        stack.add(buildBackground());
        stack.add(buildContent());
        stage.addActor(stack);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
        stage.dispose();
    }

    /**
     * Makes a new multiplexer on each call; the stage is listed first, so flag taps reach it
     * before the handler does.
     */
    @Override
    public InputProcessor getInputProcessor() {
        // Back shows the menu, as a tap on a flag does.
        return new InputMultiplexer(stage, new InputHandler(game, new MenuScreen(game)));
    }
}
