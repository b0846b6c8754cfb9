/*
 * Handles the back and escape keys. With a target screen it either shows the controller's give-up
 * dialog or switches to that screen; with no target it exits the app.
 */
package app.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

import app.screens.BaseScreen;
import app.screens.MultiPlayerGameScreen;
import app.screens.ResultScreen;
import app.screens.TutorialScreen;
import app.assets.ScreenManager;

public class InputHandler extends InputAdapter {

	private ScreenManager game;
	
	private BaseScreen screen;
	
	public InputHandler(ScreenManager game, BaseScreen screen) {
		super();
		this.game = game;
		this.screen = screen;
	}

	@Override
	public boolean keyDown(int keycode) {
		
		switch (keycode) {
		case Input.Keys.ESCAPE:
		case Input.Keys.BACK:
			if (screen != null) {
				// The give-up dialog replaces navigation only when the target is a ResultScreen
				// and the current screen is a tutorial or a multiplayer game.
				if (screen instanceof ResultScreen 
						&& (
							game.getCurrentScreen() instanceof TutorialScreen
							|| game.getCurrentScreen() instanceof MultiPlayerGameScreen
						)) {
					game.controller.showGiveUpDialog();
				} else {
					game.show(screen);
				}
			} else {
				com.badlogic.gdx.Gdx.app.exit();
			}
			break;
			
		}

		// Returns false even after handling, so the key is not reported as consumed.
		return false;
	}
}
