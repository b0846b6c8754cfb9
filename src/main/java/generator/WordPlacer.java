/*
 * Builds one random board. Every cell first gets a letter sampled from the language's
 * distribution. A randomly chosen dictionary word then overwrites a chain of cells. The chain
 * starts on a border cell and each next letter goes to one of the eight neighbouring free cells.
 * Those cells are found by randomized backtracking over copies of an index grid. The cells and a
 * flat letter array in the same order are then read by the board generator.
 */
package generator;

import app.puzzle.BoardSize;
import app.path.Cell2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class WordPlacer {
    private static final Random random = new Random();
    private static final Integer[][] directions = new Integer[][]{new Integer[]{-1, 1}, new Integer[]{-1, 0}, new Integer[]{-1, -1}, new Integer[]{0, 1}, new Integer[]{0, -1}, new Integer[]{1, 1}, new Integer[]{1, 0}, new Integer[]{1, -1}};
    private char[] letters;
    private Cell2[] cells;
    private BoardSize config;

    public WordPlacer(BoardSize config, Language language) {
        this.config = config;
        this.letters = new char[config.getWidth() * config.getHeight()];
        this.cells = new Cell2[config.getWidth() * config.getHeight()];

        String solution = pickWord(language);
        int[] symbols = language.getProfile().getDistribution().sample(letters.length);
        for (int i = 0; i < config.getWidth(); i++) {
            for (int j = 0; j < config.getHeight(); j++) {
                // Cells are flattened as column + row * height; with height 4, the cell at row 2,
                // column 1 is stored at index 9.
                cells[j + i * config.getHeight()] = new Cell2(i, j, (char) symbols[j + i * config.getHeight()]);
            }
        }
        placeLetters(solution);
        // Copied after placement, so the letters include the hidden word.
        for (int i = 0; i < cells.length; i++) {
            letters[i] = cells[i].getLetter();
        }
    }

    /**
     * Pick a solution from the dictionary to place on board.
     */
    private String pickWord(Language language) {
        // nextInt excludes its bound, so lengths run from min to max - 1; min 4 and max 7 give 4,
        // 5 or 6. Max must exceed min, and the dictionary needs a non-empty list for each of those
        // lengths.
        int l = random.nextInt(language.getProfile().getMaxSize(config) - language.getProfile().getMinSize(config)) + language.getProfile().getMinSize(config);
        List words = (List) DictionaryLoader.INSTANCE.getDictionary(language).get(l);
        return (String) words.get(random.nextInt(words.size()));
    }

    private static boolean isFree(int[][] placement, int i, int j) {
        // Grid values: -2 is outside the board, -1 is free, and 0 or more is the index of the word
        // letter placed there.
        return i >= 0 && i < placement.length && j >= 0 && j < placement[0].length && placement[i][j] == -1;
    }

    /**
     * Search algorithm that finds recursively finds a solution
     */
    private static int[][] searchPlacement(int length, int[][] placement, int index, int i, int j) {
        // The first step ignores the given coordinates. An interior row forces the first or last
        // column, and the first or last row allows any column, so the start is always on the
        // border.
        if (index == 0) {
            //the first character is placed on a border cell
            int[][] temp = new int[placement.length][placement[0].length];
            i = random.nextInt(placement.length);
            if (i != 0 && i != placement.length - 1) {
                j = random.nextInt(2) == 0 ? 0 : placement[0].length - 1;
            } else {
                j = random.nextInt(placement[0].length);
            }
            for (int p = 0; p < placement.length; p++) {
                System.arraycopy(placement[p], 0, temp[p], 0, placement[p].length);
            }
            temp[i][j] = index;
            return searchPlacement(length, temp, index + 1, i, j);
        }
        //the final step:
        if (index == length) {
            // Each step works on a fresh copy of the grid, so a failed branch leaves no marks in
            // its caller's grid and backtracking needs no undo.
            return placement;
        }
        //trying out all the directions:
        List<Integer[]> variants = new ArrayList();
        for (int k = 0; k < directions.length; k++) {
            variants.add(directions[k]);
        }
        while (true) {
            // Each of the eight directions is tried once, in random order. When all fail, null
            // tells the caller to try its next direction.
            Integer[] d = variants.remove(random.nextInt(variants.size()));
            int x = d[0] + i;
            int y = d[1] + j;
            if (isFree(placement, x, y)) {
                int[][] temp = new int[placement.length][placement[0].length];
                for (int p = 0; p < placement.length; p++) {
                    System.arraycopy(placement[p], 0, temp[p], 0, placement[p].length);
                }
                temp[x][y] = index;
                temp = searchPlacement(length, temp, index + 1, x, y);
                if (temp != null) {
                    return temp;
                }
            }
            if (variants.size() <= 0) {
                break;
            }
        }
        return null;
    }

    private void placeLetters(String solution) {
        int[][] placement = new int[config.getWidth()][config.getHeight()];
        for (int i = 0; i < placement.length; i++) {
            // illegal places are marked by value -2 and free ones by -1
            Arrays.fill(placement[i], -2);
        }
        for (Cell2 cl : cells) {
            placement[cl.getRow()][cl.getColumn()] = -1;
        }
        placement = searchPlacement(solution.length(), placement, 0, 0, 0);

        //Mapping back from intermediate stat to the final char placement
        for (int i = 0; i < cells.length; i++) {
            // ind is the position within the word; a value of 2 puts the word's third character in
            // this cell, and negative values keep the sampled letter.
            int ind = placement[cells[i].getRow()][cells[i].getColumn()];
            //only fill placed letters
            if (ind >= 0) {
                cells[i] = new Cell2(cells[i].getRow(), cells[i].getColumn(), solution.charAt(ind));
            }
        }
    }

    public Cell2[] getCells() {
        return cells;
    }

    public char[] getLetters() {
        return letters;
    }
}
