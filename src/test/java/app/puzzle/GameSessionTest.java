/*
 * Builds a 3x3 board from fixed rows and lets the session keep only the words that can be traced
 * on it. It then checks the word listing, the path cells, letter lookup, scoring, the length
 * counters, and the found, invalid and summary views.
 */
package app.puzzle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.layout.BoardLayout;
import app.path.Cell2;
import app.path.Path;

/**
 * A round on a board made the way the menu makes it: BoardLayout from cells and words, then Board
 * and GameSession.
 */
public class GameSessionTest {
    /**
     * The grid reads c a t, then x r e, then o d s, with row 0 at the top.
     */
    private static final String[] ROWS = {"cat", "xre", "ods"};

    private static GameSession session() {
        Cell2[] cells = new Cell2[9];
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Cells are stored row-major, so row 1 column 2 goes to index 1*3+2 = 5, which
                // holds the e.
                cells[column + row * 3] = new Cell2(row, column, ROWS[row].charAt(column));
            }
        }
        // cats: t and s are not adjacent; tat: one t only; rose: o and s are not adjacent
        BoardLayout layout = new BoardLayout(cells, new HashSet<>(Arrays.asList("cat", "art", "red", "care", "cats", "tat", "rose")));
        return new GameSession(new Board(BoardSize.REGULAR_3x3, layout.getGrid(), layout.getWords()), false);
    }

    @Test
    public void onlyTraceableWordsAreListedWithTheirCellsInOrder() {
        GameSession session = session();
        List<String> words = new ArrayList<>();
        for (Object o : session.getSortedWords()) {
            words.add(((Path) o).getWord());
        }
        // The four traceable words come back sorted alphabetically, not by length, so care sits at
        // index 1.
        assertEquals(Arrays.asList("art", "care", "cat", "red"), words);

        Path care = (Path) session.getSortedWords().get(1);
        StringBuilder trace = new StringBuilder();
        for (Cell2 cell : care.getCells()) {
            trace.append(cell.getRow()).append(cell.getColumn());
        }
        // Each cell appends its row and then its column: c gives 00, a 01, r 11 and e 12.
        assertEquals("00011112", trace.toString());
        assertEquals('e', session.getLetter(1, 2));
    }

    @Test
    public void guessesScoreOnceAndCountDownByLength() {
        GameSession session = session();
        // This map is taken before any guess, and the asserts below show that it still holds 3
        // three-letter words (art, cat, red) and 1 four-letter word after two finds.
        Map<Integer, Integer> total = session.getTotalLengthCounts();

        // The uppercase "CAT" is accepted, so guesses match regardless of case.
        assertEquals(GameSession.GuessResult.CORRECT, session.guess("CAT"));
        assertEquals(GameSession.GuessResult.CORRECT, session.guess("care"));
        assertEquals(30 + 44, session.getScore());
        assertEquals(2, (int) session.getRemainingLengthCounts().get(3));
        assertEquals(0, (int) session.getRemainingLengthCounts().get(4));
        assertEquals(3, (int) total.get(3));
        assertEquals(1, (int) total.get(4));

        assertEquals(GameSession.GuessResult.ALREADY_FOUND, session.guess("cat"));
        // cats was in the word set but cannot be traced, so it counts as WRONG, adds nothing to
        // the score and is kept among the invalid words.
        assertEquals(GameSession.GuessResult.WRONG, session.guess("cats"));
        assertEquals(30 + 44, session.getScore());
        assertEquals(2, session.foundCount());
        assertEquals(2, session.remainingCount());
        assertEquals(Arrays.asList("cats"), session.getInvalidWords());
        assertEquals("cat, care", session.getFoundWordsText());
    }
}
