/*
 * Drives one start of the game through GameWindow with a language code already stored in the
 * shared preferences, so the splash leads to MenuScreen rather than LanguageScreen. The test body
 * runs inside window.open. Every read of scene state goes through window.call so it happens on the
 * game's thread, and ScreensFlowTest's static helpers wait for screens, walk the stage and collect
 * label texts. The test finds the language row's change button by its listener and picks the "en"
 * flag. It then checks the stored code and the swapped menu label, and finally sends Back and
 * reads the application's private running flag.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.welnorio.wordpuzzle.android.GameWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import app.eval.LanguagePanel;
import app.game.LanguageSettings;
import app.game.Localizer;

/**
 * A start with a stored language goes from the splash straight to the menu; the menu's language
 * row changes the language and its texts; Back on the menu ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLanguageTest {

    @Test
    public void storedLanguageMenuChangesLanguageAndBackLeaves() throws Throwable {
        // The value is committed before GameWindow is built, and commit writes synchronously, so
        // the preference is in place when the launcher starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("wordpuzzle.prefs", Context.MODE_PRIVATE)
                .edit().putString("gameLanguage", "hu").commit();
        GameWindow window = new GameWindow(GameWindow.buildLauncher());
        window.open(w -> {
            ScreensFlowTest.waitForScreen(window, MenuScreen.class);
            // The expected text is built from Localizer while "hu" is loaded, so it is whatever
            // that language gives for the key plus the colon the row shows, not a fixed string.
            String hungarianLabel = window.call(() -> Localizer.INSTANCE.translate("lang_of_game_text") + ":");
            assertTrue(window.call(ScreensFlowTest::labelTexts).contains(hungarianLabel));

            // the language row's change button opens the language screen
            Actor change = window.call(() -> {
                for (Actor actor : ScreensFlowTest.actors()) {
                    for (EventListener listener : actor.getListeners()) {
                        // The change button is the first actor in stage order that carries a
                        // listener whose class is nested inside LanguagePanel.
                        if (listener.getClass().getEnclosingClass() == LanguagePanel.class) {
                            return actor;
                        }
                    }
                }
                return null;
            });
            assertNotNull(change);
            window.tap(change);
            ScreensFlowTest.waitForScreen(window, LanguageScreen.class);
            window.tap(window.call(() -> ScreensFlowTest.flag("en")));

            ScreensFlowTest.waitForScreen(window, MenuScreen.class);
            assertEquals("en", LanguageSettings.INSTANCE.getStoredLanguage());
            String englishLabel = window.call(() -> Localizer.INSTANCE.translate("lang_of_game_text") + ":");
            List<String> texts = window.call(ScreensFlowTest::labelTexts);
            assertTrue(texts + "", texts.contains(englishLabel));
            assertFalse(texts.contains(hungarianLabel));

            // Back on the menu ends the app
            Field running = Lwjgl3Application.class.getDeclaredField("running");
            running.setAccessible(true);
            window.run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
            // No condition is polled here, so a fixed half-second pause has to cover the time
            // until running turns false.
            Thread.sleep(500);
            assertFalse("the app still runs", (boolean) running.get(Gdx.app));
        });
    }
}
