/*
 * Concrete screen manager whose create step catches the back key, logs only errors, and shows the
 * splash screen with no transition.
 */
package app.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import app.screens.SplashScreen;

public class GameApp extends ScreenManager {
    public GameApp(GameControl controller) {
        super(controller);
    }

    @Override
    public void create() {
        Gdx.input.setCatchBackKey(true);
        Gdx.app.setLogLevel(Application.LOG_ERROR);
        show(new SplashScreen(this));
    }
}
