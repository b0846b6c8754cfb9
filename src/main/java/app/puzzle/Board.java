package app.puzzle;

import app.path.Cell2;
import app.path.Path;

import java.io.Serializable;
import java.util.Set;

public class Board implements Serializable {
    private char grid[][];
    private Set words;

    public Board(BoardSize boardSize, Cell2 sortedGrid[], Set words) {
        // The first dimension is sized by width but indexed by row below. Because every BoardSize
        // is square, the two agree.
        grid = new char[boardSize.getWidth()][boardSize.getHeight()];
        this.words = words;

        for (Cell2 cell : sortedGrid) {
            grid[cell.getRow()][cell.getColumn()] = cell.getLetter();
        }
    }

    /**
     * Returns a word of exactly jokerLength letters if there is one, otherwise the first word the
     * set yields, or null for an empty set. Which word is returned depends on the set's iteration
     * order.
     */
    public Path pickWord(int jokerLength) {
        // This finds a word, from the set of all words, with the given length, if any.
        for (Object o : words) {
            Path tdWord = (Path) o;
            if (tdWord.getWord().length() == jokerLength) {
                return tdWord;
            }
        }

        // if not found, pick the first word.
        for (Object o : words) {
            Path tdWord = (Path) o;
            return tdWord;
        }

        // if there is no word on the board
        return null;
    }

    public char[][] getGrid() {
        return grid;
    }

    public Set getWords() {
        return words;
    }
}
