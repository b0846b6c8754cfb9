/*
 * Checks board generation through the launcher's files and assets. It covers word counts and word
 * tracing for every size and language, storing and reusing pre-made boards in the local games
 * folder, and the lowered word count from the fourth attempt. It also checks dictionary content
 * and language fallback. One test puts a made-up dictionary into the loader's cache and runs
 * generation on a worker thread.
 */
package generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.welnorio.wordpuzzle.android.AndroidLauncher;
import com.welnorio.wordpuzzle.android.GameWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.game.GameSettings;
import app.game.LanguageSettings;
import app.layout.BoardLayout;
import app.path.Cell2;
import app.path.Path;
import app.puzzle.BoardSize;

/**
 * Boards as the menu asks for them, with the launcher (built by Robolectric) as the game's
 * control, its files and its assets.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardGeneratorTest {
    private AndroidLauncher launcher;

    @Before
    public void buildLauncher() {
        // A fresh launcher for every test; setting it up also sets Gdx.files, which the tests use
        // for the games folder.
        launcher = GameWindow.buildLauncher();
    }

    @Test
    public void boardsOfEverySizeAndLanguageFitTheirWordCounts() {
        for (Language language : Language.values()) {
            for (BoardSize size : BoardSize.values()) {
                // The launcher is passed as the game's control.
                BoardLayout board = BoardGenerator.loadGame(launcher, size, language);
                String what = language + " " + size;
                Cell2[] cells = board.getGrid();
                // The grid holds one cell per position, width times height.
                assertEquals(what, size.getWidth() * size.getHeight(), cells.length);
                int words = board.getWords().size();
                // from the fourth attempt on, five words fewer will do
                assertTrue(what + ": " + words, words >= size.getMinWordCount() - 5 && words <= size.getMaxWordCount());

                // every word is traced over its letters, from cell to adjacent cell, no cell twice
                boolean placedWord = false;
                // All lengths merged into one set, since a word only has to appear somewhere in
                // the language's dictionary.
                Set<String> dictionary = new HashSet<>();
                for (Object o : DictionaryLoader.INSTANCE.getDictionary(language).values()) {
                    dictionary.addAll((List<String>) o);
                }
                for (Object o : board.getWords()) {
                    Path path = (Path) o;
                    String word = path.getWord();
                    List<Cell2> trace = path.getCells();
                    assertTrue(word, dictionary.contains(word));
                    assertEquals(word, word.length(), trace.size());
                    // Putting the trace into a set catches a cell used twice: any repeat makes the
                    // set smaller than the list.
                    assertEquals(word, trace.size(), new HashSet<>(trace).size());
                    for (int i = 0; i < trace.size(); i++) {
                        Cell2 cell = trace.get(i);
                        // The cell must be one of the board's own cells, not a copy placed
                        // elsewhere.
                        assertTrue(word, Arrays.asList(cells).contains(cell));
                        assertEquals(word, word.charAt(i), cell.getLetter());
                        if (i > 0) {
                            Cell2 before = trace.get(i - 1);
                            // Neighbours include diagonals: each of the row and column differences
                            // is at most 1.
                            assertTrue(word, Math.abs(cell.getRow() - before.getRow()) <= 1
                                    && Math.abs(cell.getColumn() - before.getColumn()) <= 1);
                        }
                    }
                    // the placed word's length is drawn from the language's range for the size
                    placedWord |= word.length() >= language.getProfile().getMinSize(size)
                            && word.length() < language.getProfile().getMaxSize(size);
                }
                // At least one word on each board must have a length in that range; the lower
                // bound is inclusive and the upper one exclusive.
                assertTrue(what, placedWord);
            }
        }
    }

    @Test
    public void loadGameMakesBoardsWhenNoneIsStoredAndUsesAStoredOneOnce() throws Exception {
        FileHandle games = Gdx.files.local("./games");
        // The test needs an empty store to start with; otherwise the counts below would not hold.
        assertFalse(games.exists() && games.list().length > 0);

        // none stored: five boards of each size are made, and one 4x4 is taken from them
        BoardGenerator.loadGame(launcher, BoardSize.REGULAR_4x4, Language.ENGLISH);
        Map<String, String> stored = new HashMap<>();
        for (FileHandle file : games.list()) {
            ObjectInputStream in = new ObjectInputStream(file.read());
            stored.put(file.name(), letters(((BoardLayout) in.readObject()).getGrid()));
            in.close();
        }
        // Fourteen files remain after one was taken, four of them 4x4 English.
        assertEquals(14, stored.size());
        assertEquals(4, stored.keySet().stream().filter(name -> name.contains("_4x4_en_")).count());

        // a stored board is read and its file deleted, so it is never handed out again
        BoardLayout board = BoardGenerator.loadGame(launcher, BoardSize.REGULAR_4x4, Language.ENGLISH);
        // The name missing from the listing after the second load is the file that was read and
        // deleted.
        Set<String> taken = new HashSet<>(stored.keySet());
        for (FileHandle file : games.list()) {
            taken.remove(file.name());
        }
        assertEquals(1, taken.size());
        String name = taken.iterator().next();
        assertTrue(name, name.contains("_4x4_en_"));
        // The board handed out must match the stored one cell for cell, compared through the row,
        // column and letter string.
        assertEquals(stored.get(name), letters(board.getGrid()));
    }

    @Test
    public void fromTheFourthAttemptABoardFiveWordsShortIsTaken() throws Exception {
        // a 3x3 board of these words holds 6, 10 or 1 of them, never the 15 it asks for
        Map<Integer, List<String>> words = new HashMap<>();
        // Every substring of "012345" from 3 to 6 letters. Length 3 gives 012, 123, 234 and 345;
        // length 6 gives only 012345.
        for (int length = 3; length <= 6; length++) {
            List<String> ofLength = new ArrayList<>();
            for (int i = 0; i + length <= 6; i++) {
                ofLength.add("012345".substring(i, i + length));
            }
            words.put(length, ofLength);
        }
        // A seven-letter word that shares no letter with the others.
        words.put(7, Collections.singletonList("abcdefg"));
        // Reflection puts this dictionary into the loader's private cache, so getDictionary for
        // English returns it without reading assets.
        Field cache = DictionaryLoader.class.getDeclaredField("cache");
        cache.setAccessible(true);
        Map<String, Map> dictionaries = (Map<String, Map>) cache.get(DictionaryLoader.INSTANCE);
        dictionaries.put("en", words);
        FileHandle games = Gdx.files.local("./games");
        games.mkdirs();
        // Generation runs on a daemon thread with a 20 second limit. If no board is ever accepted,
        // the test fails instead of hanging.
        Thread generator = new Thread(() -> BoardGenerator.generate(BoardSize.REGULAR_3x3, Language.ENGLISH, false));
        generator.setDaemon(true);
        try {
            generator.start();
            generator.join(20000);
            assertFalse("no board was taken", generator.isAlive());
        } finally {
            dictionaries.remove("en");
        }
        ObjectInputStream in = new ObjectInputStream(games.list()[0].read());
        // The only stored board is the one that was accepted, holding the 10-word set.
        assertEquals(10, ((BoardLayout) in.readObject()).getWords().size());
        in.close();
    }

    /**
     * One string per grid: row, column and letter for each cell in order, so row 0, column 1,
     * letter a gives "01a".
     */
    private static String letters(Cell2[] cells) {
        StringBuilder sb = new StringBuilder();
        for (Cell2 cell : cells) {
            sb.append(cell.getRow()).append(cell.getColumn()).append(cell.getLetter());
        }
        return sb.toString();
    }

    @Test
    public void dictionariesHoldWordsByLengthAndACodeWithoutOneFallsBack() {
        // Keys are word lengths and values are lists of words.
        Map english = DictionaryLoader.INSTANCE.getDictionary(Language.ENGLISH);
        assertTrue(((List) english.get(6)).contains("puzzle"));
        assertTrue(((List) DictionaryLoader.INSTANCE.getDictionary(Language.HUNGARIAN).get(3)).contains("szó"));
        for (Object length : english.keySet()) {
            for (Object word : (List) english.get(length)) {
                // The key is the length, so for 6 the pattern is [a-z]{6}; every English word is
                // lower-case a to z and at least 3 letters long.
                assertTrue(word + "", ((String) word).matches("[a-z]{" + length + "}") && (int) length >= 3);
            }
        }

        assertSame(Language.HUNGARIAN, Language.fromCode("hu"));
        // A code with no language returns null rather than a default.
        assertNull(Language.fromCode("de"));
        GameSettings.INSTANCE.gamesPlayed = 0;
        Locale.setDefault(Locale.GERMAN);
        // German has no Language, so the resolver falls back to the default language; Hungarian
        // resolves to its own code.
        assertEquals(LanguageSettings.DEFAULT_LANGUAGE, LanguageSettings.INSTANCE.resolveLanguage());
        Locale.setDefault(new Locale("hu"));
        assertEquals("hu", LanguageSettings.INSTANCE.resolveLanguage());
    }
}
