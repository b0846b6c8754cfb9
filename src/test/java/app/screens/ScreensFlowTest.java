/*
 * Plays a first start end to end on GameWindow. With no stored language the splash hands over to
 * LanguageScreen, and the "hu" flag leads to MenuScreen. The board-size arrow and the START tiles
 * then open a 4x4 TutorialScreen round, where one found word and one non-word are dragged, time is
 * forced out, and Back returns from ResultScreen. The static helpers are shared with other tests:
 * waitForScreen polls the current screen, actors flattens the stage tree, labelTexts normalises
 * label strings and flag finds an Image by atlas region. Scene reads run inside window.call and
 * writes inside window.run, so both happen on the game's thread.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welnorio.wordpuzzle.android.GameWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.assets.UiAssets;
import app.game.GameSettings;
import app.game.LanguageSettings;
import app.game.Localizer;
import app.games.MessageDialog;
import app.path.Cell2;
import app.path.Path;
import app.puzzle.BoardSize;
import app.widgets.DragButton;

/**
 * The game as the start runs it, on a first start: splash, language screen, menu, a round, the
 * results, and Back to the menu. -Dshots=DIR saves a screenshot of each screen there.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensFlowTest {
    /**
     * Assigned at the start of the test and read by the instance helpers waitForScreen(Class) and
     * shot, so it must be set before window.open runs the body.
     */
    private GameWindow window;

    @Test
    public void firstStartChoosesLanguageAndPlaysARound() throws Throwable {
        window = new GameWindow(GameWindow.buildLauncher());
        window.open(w -> {
            // splash, then the language screen, as no language is stored
            waitForScreen(LanguageScreen.class);
            shot("language");
            // Read while the language screen is up and before any choice, so it holds the label as
            // Localizer gives it before "hu" is picked; the later assertNotEquals relies on this.
            String englishLabel = window.call(() -> Localizer.INSTANCE.translate("lang_of_game_text") + ":");
            Image hungarian = window.call(() -> flag("hu"));
            assertNotNull("a flag for hu", hungarian);
            window.tap(hungarian);

            // the chosen language is stored and the menu shows its texts
            waitForScreen(MenuScreen.class);
            shot("menu");
            assertEquals("hu", LanguageSettings.INSTANCE.getStoredLanguage());
            String hungarianLabel = window.call(() -> Localizer.INSTANCE.translate("lang_of_game_text") + ":");
            assertNotEquals(englishLabel, hungarianLabel);
            List<String> texts = window.call(ScreensFlowTest::labelTexts);
            assertTrue(texts + "", texts.contains(hungarianLabel));
            assertFalse(texts.contains(englishLabel));

            // the board-size picker's down arrow steps from 3x3 to 4x4, then START starts a round
            DownArrowListener boardArrow = window.call(() -> {
                for (Actor actor : actors()) {
                    for (EventListener listener : actor.getListeners()) {
                        // Matching on titleKey takes only the board-size picker's arrow, not the
                        // arrow of another picker on the menu.
                        if (listener instanceof DownArrowListener && "board_type".equals(((DownArrowListener) listener).titleKey)) {
                            return (DownArrowListener) listener;
                        }
                    }
                }
                return null;
            });
            // The picker starts at index 0, the 3x3 row, and one tap on the arrow should move it
            // to index 1.
            assertEquals(0, (int) window.call(boardArrow.scroller::getCurrentIndex));
            window.tap(boardArrow.arrow);
            // The scroller's index is polled for up to five seconds instead of being read right
            // after the tap.
            window.waitFor("the 4x4 row", 5, () -> boardArrow.scroller.getCurrentIndex() == 1);
            Field letters = MenuScreen.class.getDeclaredField("boardLetters");
            letters.setAccessible(true);
            // boardLetters is private on MenuScreen; its first row of DragButtons is the START
            // word, and one drag across all of them starts the round.
            DragButton[] start = ((DragButton[][]) letters.get(window.game.getCurrentScreen()))[0];
            window.drag(start);

            TutorialScreen play = waitForScreen(TutorialScreen.class);
            assertSame(BoardSize.REGULAR_4x4, GameSettings.INSTANCE.getBoardType());
            assertEquals(4, play.getBoardView().getButtons().length);
            assertEquals(4, play.getBoardView().getButtons()[0].length);
            // Waits until hintsShown is true and lastTickMillis has left its -1 start value, which
            // the wait's message gives as the board taking touches and the clock running.
            window.waitFor("the board to take touches and the clock to run", 10, () -> play.hintsShown && play.lastTickMillis != -1);
            shot("play");

            // a listed word's tiles score it
            Path word = window.call(() -> play.gameProgress.pickRandomRemaining());
            window.drag(tiles(play, word.getCells()));
            assertEquals(1, play.gameProgress.foundCount());
            int score = play.gameProgress.getScore();
            assertTrue(score > 0);
            assertTrue(play.gameProgress.isFound(word.getWord()));

            // three tiles in a row that spell no listed word score nothing
            List<Cell2> wrong = null;
            // Takes the first three tiles of each row in turn and stops at the first row whose
            // letters, lowercased, spell no listed word.
            for (int row = 0; row < 4 && wrong == null; row++) {
                List<Cell2> cells = new ArrayList<>();
                StringBuilder text = new StringBuilder();
                for (int column = 0; column < 3; column++) {
                    cells.add(new Cell2(row, column, play.gameProgress.getLetter(row, column)));
                    text.append(play.gameProgress.getLetter(row, column));
                }
                if (!play.gameProgress.getSortedWords().stream().anyMatch(p -> ((Path) p).getWord().equals(text.toString().toLowerCase()))) {
                    wrong = cells;
                }
            }
            window.drag(tiles(play, wrong));
            assertEquals(1, play.gameProgress.foundCount());
            assertEquals(score, play.gameProgress.getScore());

            // time up: the video offer is declined, and the results show the round's figures
            Dialog before = window.call(ShadowDialog::getLatestDialog);
            // Zeroing remainingMillis on the game thread makes the round treat its time as used up
            // without waiting out the clock.
            window.run(() -> play.remainingMillis = 0);
            // Time up leads either straight to ResultScreen or first to a video offer dialog, so
            // the wait accepts either one.
            window.waitFor("the results or the video offer", 10, () -> window.game.getCurrentScreen() instanceof ResultScreen
                    || ShadowDialog.getLatestDialog() != before);
            window.run(() -> {
                // Only a dialog newer than the remembered one is taken as the offer; its negative
                // button declines, and the round goes on to the results.
                if (ShadowDialog.getLatestDialog() != before) {
                    ((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
                }
            });
            ResultScreen results = waitForScreen(ResultScreen.class);
            shot("results");
            // ResultScreen holds the very object the round kept as gameProgress, and GameSettings
            // counts exactly this one game and its score.
            assertSame(play.gameProgress, results.roundData);
            assertEquals(1, GameSettings.INSTANCE.gamesPlayed);
            assertEquals(score, GameSettings.INSTANCE.totalScores);
            List<String> resultTexts = window.call(ScreensFlowTest::labelTexts);
            assertTrue(resultTexts + "", resultTexts.contains(String.valueOf(score)));
            // The found-of-total figure is its own label starting with a slash, e.g. "/12" when
            // twelve words are listed.
            assertTrue(resultTexts.contains("/" + play.gameProgress.totalCount()));

            // Back leads to the menu
            window.run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
            waitForScreen(MenuScreen.class);
        });
    }

    /** The flag that LanguageScreen shows for the code. */
    static Image flag(String code) {
        // An Image is tied to a code only by identity with the atlas region named "flag_" plus the
        // code, so any Image drawing that exact region counts; null means no such Image is on the
        // stage.
        Object region = UiAssets.INSTANCE.getAtlas().findRegion("flag_" + code);
        for (Actor actor : actors()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region) {
                return (Image) actor;
            }
        }
        return null;
    }

    private <T> T waitForScreen(Class<T> type) throws Exception {
        return waitForScreen(window, type);
    }

    /**
     * Polls for up to 120 seconds and returns the current screen cast to the requested type.
     */
    static <T> T waitForScreen(GameWindow window, Class<T> type) throws Exception {
        // The input processor is set once a switch has finished.
        window.waitFor(type.getSimpleName(), 120, () -> type.isInstance(window.game.getCurrentScreen()) && Gdx.input.getInputProcessor() != null);
        return type.cast(window.game.getCurrentScreen());
    }

    static List<Actor> actors() {
        // Takes the multiplexer's first processor as the screen's Stage, so it only works after a
        // screen has set its input, which waitForScreen waits for.
        Stage stage = (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
        List<Actor> all = new ArrayList<>();
        // collect adds a parent before its children, depth first, so callers that return the first
        // match get the outermost such actor in child order.
        collect(stage.getRoot(), all);
        return all;
    }

    private static void collect(Actor actor, List<Actor> all) {
        all.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, all);
            }
        }
    }

    static List<String> labelTexts() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : actors()) {
            if (actor instanceof Label) {
                // Each text is trimmed and every run of whitespace, newlines included, becomes one
                // space, so a wrapped label "a\n b" compares as "a b".
                texts.add(((Label) actor).getText().toString().trim().replaceAll("\\s+", " "));
            }
        }
        return texts;
    }

    private static Actor[] tiles(GameScreen screen, List<Cell2> cells) {
        Actor[] tiles = new Actor[cells.size()];
        for (int i = 0; i < tiles.length; i++) {
            // The board's buttons are indexed [row][column]; the order of cells is kept because
            // the drag follows the array in order.
            tiles[i] = screen.getBoardView().getButtons()[cells.get(i).getRow()][cells.get(i).getColumn()];
        }
        return tiles;
    }

    private void shot(String name) throws Exception {
        // Runs only with -Dshots set; the pause lets the screen settle first, and the file is
        // named after the step, e.g. menu.png in that directory.
        if (System.getProperty("shots") != null) {
            Thread.sleep(1500);
            window.screenshot(new File(System.getProperty("shots"), name + ".png"));
        }
    }
}
