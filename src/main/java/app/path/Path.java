/*
 * Holds the word and the cell list reference it was given; compareTo looks only at the word, so
 * two paths with equal words compare as 0 while equals stays identity-based.
 */
package app.path;

import java.io.Serializable;
import java.util.List;

/**
 * A word of the board and the cells it is traced over, in the word's order. Paths sort by their
 * word.
 */
public class Path implements Comparable<Path>, Serializable {
    private final String word;
    private final List<Cell2> cells;

    public Path(String word, List<Cell2> cells) {
        this.word = word;
        this.cells = cells;
    }

    public String getWord() {
        return word;
    }

    public List<Cell2> getCells() {
        return cells;
    }

    @Override
    public int compareTo(Path other) {
        return word.compareTo(other.word);
    }
}
