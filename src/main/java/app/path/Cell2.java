/*
 * Immutable value object; it does not override equals or hashCode, so lists such as BoardLayout's
 * path compare cells by identity.
 */
package app.path;

import java.io.Serializable;

/**
 * One tile of a board: its row, its column and the letter on it.
 */
public class Cell2 implements Serializable {
    private final int row;
    private final int column;
    private final char letter;

    public Cell2(int row, int column, char letter) {
        this.row = row;
        this.column = column;
        this.letter = letter;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public char getLetter() {
        return letter;
    }
}
