/*
 * Builds a board's word list by depth-first search over one shared path list. The constructor
 * tries each input word from every cell in grid order and keeps the first full trace as a Path.
 * The grid array is kept as passed, and both getters hand out the stored objects.
 */
package app.layout;

import app.path.Cell2;
import app.path.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A generated board: its cells and the Path of every given word that can be traced over adjacent
 * cells (diagonals too) without using a cell twice. Words that can't be traced are left out.
 */
public class BoardLayout implements Serializable {
    private final Cell2[] grid;
    /**
     * Raw set: the constructor's words argument holds Strings, while this one holds Path objects.
     */
    private final Set words = new HashSet();

    public BoardLayout(Cell2[] cells, Set words) {
        this.grid = cells;
        for (Object o : words) {
            String word = (String) o;
            List<Cell2> path = trace(word);
            if (path != null) {
                this.words.add(new Path(word, path));
            }
        }
    }

    private List<Cell2> trace(String word) {
        // One list serves every start cell; a failed extend removes what it added, so the list is
        // empty again before the next start.
        List<Cell2> path = new ArrayList<>();
        for (Cell2 start : grid) {
            if (extend(word, start, path)) {
                return path;
            }
        }
        return null;
    }

    /**
     * Adds cell to the path if it holds the word's next letter and is not on the path yet, then
     * tries every neighbour for the letter after; undoes the step when no neighbour leads on.
     */
    private boolean extend(String word, Cell2 cell, List<Cell2> path) {
        // path.size() is the index of the letter still needed; contains compares by identity,
        // since Cell2 defines no equals.
        if (cell.getLetter() != word.charAt(path.size()) || path.contains(cell)) {
            return false;
        }
        path.add(cell);
        if (path.size() == word.length()) {
            return true;
        }
        // Scans the whole grid at each step; the cell itself passes the distance test but is
        // already on the path, so it is rejected.
        for (Cell2 next : grid) {
            if (Math.abs(next.getRow() - cell.getRow()) <= 1 && Math.abs(next.getColumn() - cell.getColumn()) <= 1
                    && extend(word, next, path)) {
                return true;
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    public Cell2[] getGrid() {
        return grid;
    }

    public Set getWords() {
        return words;
    }
}
