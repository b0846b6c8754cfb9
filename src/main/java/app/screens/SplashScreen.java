/*
 * Shows a logo that fades in while the UI assets load, then moves to the language screen or the
 * menu. show creates a new stage and builds the layout. The logo's actions start asset loading as
 * the fade begins, and once the fade ends they set logoShown and ask the controller to check for
 * updates. render advances loading each frame. When loading is done and the logo has been shown,
 * it initializes the assets, creates the session and starts a single transition. hide disposes of
 * the stage and the texture.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.assets.ScreenManager;
import app.assets.SessionHolder;
import app.assets.UiAssets;
import app.game.GameColors;
import app.game.LanguageSettings;
import app.transition.TransitionFactory;

public class SplashScreen extends BaseScreen {
	private Stage stage;
	private Image logoImage;
	private Texture logoTexture;
	private boolean transitionStarted = false;
	private boolean logoShown = false;

	public SplashScreen(ScreenManager screenManager) {
		super(screenManager);
	}

	@Override
	public InputProcessor getInputProcessor() {
		return stage;
	}

	private Table buildLogoTable() {
		Table table = new Table();
		table.setFillParent(true);
		logoTexture = new Texture(Gdx.files.internal("logo2018.png"));
		logoImage = new Image(logoTexture);
		// getWidth returns the unscaled width, so a logo exactly as wide as the view gets a scale
		// of 0.7.
		float scale = GameColors.SCALE / logoImage.getWidth() * 0.7f;
		logoImage.setScale(scale);
		// An Image scales from its bottom-left corner by default, so the position uses the scaled
		// size. The logo is centred horizontally, and vertically on 480 (half of the 960-unit
		// height) plus 48.
		logoImage.setPosition(GameColors.SCALE / 2 - logoImage.getWidth() * scale / 2, 480 - logoImage.getHeight() * scale / 2 + 48);
		// Alpha starts at 0, so fadeIn brings the logo up from fully transparent.
		logoImage.getColor().a = 0;
		// Because this is a parallel action, asset loading begins together with the 1-second fade.
		// The second run step waits until the fade has finished.
		logoImage.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(1.0f), Actions.run(new Runnable() {
			@Override
			public void run() {
				UiAssets.INSTANCE.load(new AssetManager());
			}
		})), Actions.run(new Runnable() {
			@Override
			public void run() {
				logoShown = true;
				game.controller.checkForUpdate();
			}
		})));
		table.addActor(logoImage);
		return table;
	}

	private void buildLayout() {
		Table logoTable = buildLogoTable();
		stage.clear();
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(GameColors.SCALE, 960);
		stack.add(logoTable);
	}

	@Override
	public void hide() {
		// The stage and the logo are disposed here, and show builds new ones.
		stage.dispose();
		logoTexture.dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		UiAssets manager = UiAssets.INSTANCE;
		// The transition needs both conditions: the asset manager reports loading finished, and
		// logoShown has been set after the fade. Whichever comes last decides the timing.
		if (manager.assets.update()) {
			// render keeps running during the transition, and transitionStarted stops the session
			// and the next screen from being created again.
			if (!transitionStarted && logoShown) {
				manager.initialize();
				transitionStarted = true;
				SessionHolder.INSTANCE.createSession();
				// With no stored language, the player is sent to choose one before reaching the
				// menu.
				if (LanguageSettings.INSTANCE.getStoredLanguage() == null) {
					game.transitionTo(new LanguageScreen(game), TransitionFactory.create(0.5f));
				} else {
					game.transitionTo(new MenuScreen(game), TransitionFactory.create(0.5f));
				}
			}
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// The stage keeps a fixed virtual size, SCALE wide by 960 high, stretched to the window.
		stage = new Stage(new StretchViewport(GameColors.SCALE, 960));
		buildLayout();
	}
}
