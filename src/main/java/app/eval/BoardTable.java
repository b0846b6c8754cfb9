/*
 * Builds and animates the letter grid of a word puzzle as a scene2d Table of DragButton tiles.
 * buildBoard reads the board shape from GameSettings and the letters from the GameSession. It
 * creates one tile per cell, scales the table to a fixed drawn width and hands the tile array to a
 * WordSelector, which the constructor creates first so every tile can be wired to it. Later calls
 * act on that array: highlightSolutionWithDelay lights a Path's cells one by one through timed
 * actions on the table, while animateVictory and animateIdle disable touch and attach looping
 * actions to each tile. animateVictory uses formatHint to lay a translated word over the grid and
 * letterAt to pick each tile's letter from it.
 */
package app.eval;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import app.assets.SessionHolder;
import app.control.TileSelector;
import app.control.WordSelector;
import app.game.GameColors;
import app.game.GameSettings;
import app.game.Localizer;
import app.path.Cell2;
import app.path.Path;
import app.puzzle.BoardSize;
import app.puzzle.GameSession;
import app.screens.GameScreen;
import app.ui.UiSkin;
import app.widgets.DragButton;

public class BoardTable extends Table {
    /**
     * Replaces any word whose length is outside 3 to 9, the only lengths formatHint lays out.
     */
    private static String fallbackWord = "victory";
    /**
     * Pads the hint grid's cells that carry no letter.
     */
    private static char fillerChar = '*';
    /**
     * Second padding character that formatHint mixes with the filler, so the hint grid shows two
     * kinds of empty cell.
     */
    private static char separatorChar = '!';
    /**
     * Read from the session holder while fields are initialised, which happens before the
     * constructor body, so setSkin in the constructor already gets it.
     */
    private UiSkin skin = SessionHolder.INSTANCE.session;
    /**
     * Indexed [row][column] and filled by buildBoard; rows come from the board type's width and
     * columns from its height.
     */
    private DragButton[][] buttons;
    /**
     * Unscaled width of the tile grid: columns times one tile's width, set by buildBoard.
     */
    private float boardSize;
    private GameSession words;
    /**
     * Always a WordSelector, since the constructor is the only place that assigns it; buildBoard
     * and showWordPair cast it to reach methods outside TileSelector.
     */
    private TileSelector controller;
    private GameScreen listener;
    /**
     * Column count used by buildBoard for the grid and by letterAt as the row stride of a hint
     * string.
     */
    private int columns;

    public BoardTable(GameSession words, GameScreen listener) {

        setSkin(skin);
        this.words = words;
        this.listener = listener;
        // Created before buildBoard because each tile is given this controller and buildBoard then
        // hands it the finished tile array.
        this.controller = new WordSelector(skin, words);
        // Logs the session's remaining words at error level under the tag "Words to find".
        Gdx.app.error("Words to find", words.remainingWordsText());
        buildBoard();
    }

    /**
     * Reads the hint string in row-major order at index col * columns + row, so the first argument
     * is the outer index of buttons. With columns 4, letterAt(2, 1, hint) reads index 9. The
     * string must be long enough for that index, or charAt throws StringIndexOutOfBoundsException.
     */
    private char letterAt(int col, int row, String formatted) {
        return formatted.charAt(col * columns + row);
    }

    /**
     * Lays the word out over the cells of a square board of the given side,
     * row by row, padded with filler and separator characters.
     */
    public static String formatHint(int contentSize, String word) {
        // After this fallback len is always between 3 and 9, which is exactly the range the inner
        // switches handle.
        if (word.length() < 3 || word.length() > 9) {
            word = fallbackWord;
        }
        int len = word.length();
        // Upper-cased once here so each tile that shows a letter shows a capital.
        String hint = word.toUpperCase();

        StringBuffer buf = new StringBuffer();

        // For sides 3, 4 and 5, each length from 3 to 9 yields exactly side * side characters, one
        // per cell of the grid. Any other side reaches the outer default and returns an empty
        // string.
        switch (contentSize) {
            // On a side of 3 the word runs row by row through all three columns. Words of up to
            // five letters start on the second row, longer ones on the first. For CAT the rows are
            // ***, CAT, *!*.
            case 3:
                switch (len) {
                    case 3:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint);
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        break;
                    case 4:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 3));
                        buf.append(separatorChar);
                        buf.append(hint.substring(3));
                        buf.append(separatorChar);
                        break;
                    case 5:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 3));
                        // Appending an empty string adds nothing, so the word simply continues:
                        // the rows read ***, the first three letters, then the last two letters
                        // and a separator.
                        buf.append("");
                        buf.append(hint.substring(3));
                        buf.append(separatorChar);
                        break;
                    case 6:
                        buf.append(hint.substring(0, 3));
                        buf.append(hint.substring(3, 6));
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        break;
                    case 7:
                        buf.append(hint.substring(0, 3));
                        buf.append(hint.substring(3, 6));
                        buf.append(separatorChar);
                        buf.append(hint.substring(6));
                        buf.append(separatorChar);
                        break;
                    case 8:
                        buf.append(hint.substring(0, 3));
                        buf.append(hint.substring(3, 6));
                        buf.append("");
                        buf.append(hint.substring(6));
                        buf.append(separatorChar);
                        break;
                    case 9:
                        buf.append(hint.substring(0, 3));
                        buf.append(hint.substring(3, 6));
                        buf.append(hint.substring(6, 9));
                        break;
                    default:
                        break;
                }
                break;
            // On a side of 4 the word always starts at the first cell of the second row. For HELLO
            // the rows are ****, HELL, *O!*, ****.
            case 4:
                switch (len) {
                    case 3:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        // Three letters and a separator fill the second row, and the last two rows
                        // are all filler.
                        buf.append(hint);
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 4:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint);
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 5:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 4));
                        buf.append(fillerChar);
                        buf.append(hint.substring(4));
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 6:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 4));
                        buf.append(separatorChar);
                        buf.append(hint.substring(4));
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 7:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 4));
                        buf.append("");
                        buf.append(hint.substring(4));
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 8:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 4));
                        buf.append(hint.substring(4, 8));
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        break;
                    case 9:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        // A nine-letter word needs part of a third letter row, so the ninth letter
                        // sits in column 1 of the fourth row: ****, ABCD, EFGH, *I!*.
                        buf.append(hint.substring(0, 4));
                        buf.append(hint.substring(4, 8));
                        buf.append(fillerChar);
                        buf.append(hint.substring(8));
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        break;
                    default:
                        break;
                }
                break;
            // On a side of 5 the letters stay in the middle three columns, three to a row, with
            // two fillers between groups that bridge the row edge. Words of three to five letters
            // start on the third row, longer ones on the second. For a six-letter word the rows
            // are *****, *ABC*, *DEF*, **!**, *****.
            case 5:
                switch (len) {
                    case 3:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 4:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 3));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(hint.substring(3));
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 5:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 3));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(3));
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 6:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 3));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(3, 6));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 7:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 3));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(3, 6));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(hint.substring(6));
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 8:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 3));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(3, 6));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(6));
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    case 9:
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(0, 3));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(3, 6));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(hint.substring(6, 9));
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        buf.append(separatorChar);
                        buf.append(fillerChar);
                        buf.append(fillerChar);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return buf.toString();
    }

    /**
     * Shows a tile as part of a highlighted solution: a blue tint, the checked state, and a
     * springy shrink to 95% over 1.2 s around the centre origin set in buildBoard.
     */
    private void markFound(DragButton button) {
        button.setColor(GameColors.HIGH_BLUE);
        button.setChecked(true);
        button.addAction(Actions.parallel(Actions.scaleTo(0.95f, 0.95f, 1.2f, new Interpolation.ElasticOut(1.5f, 8f, 1, 1f))));
    }

    /**
     * Undoes markFound: default tint, unchecked, and a quick 0.3 s scale back to full size.
     */
    private void markUnfound(DragButton button) {
        button.setColor(GameColors.TILE_DEFAULT);
        button.setChecked(false);
        button.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.exp5Out));
    }

    /**
     * Turns the board into a victory display: in a diagonal wave, each tile flips to show one
     * letter of the translated victory text, then loops through a color cycle. The hint is laid
     * out for a side equal to the number of rows, and letterAt reads it with the column count as
     * stride. The text therefore covers the grid when the board is square with a side of 3, 4 or
     * 5.
     */
    public void animateVictory() {
        String victoryString = Localizer.INSTANCE.translate("victory_text");
        final String hint = formatHint(buttons.length, victoryString);
        // Selection and tile state are cleared, and touch is disabled on the table, so no new
        // selection can start while the animation runs.
        controller.clearSelection();
        controller.resetTiles();
        setTouchable(Touchable.disabled);

        // 'victory' cycles through palette
        final Color victoryColor1 = GameColors.GREEN;
        final Color victoryColor2 = GameColors.YELLOW_GREEN;
        final Color victoryColor3 = GameColors.RED;

        // do a gradual, wavy rotation
        for (int i = 0; i < buttons.length; i++) {
            for (int j = 0; j < buttons[i].length; j++) {
                final DragButton button = buttons[i][j];
                // The loop indices are copied into a final array so the anonymous Runnable below
                // can read them.
                final int[] pos = {i, j};

                // The start time grows by 0.1 s per step right or down, so tiles on the same
                // anti-diagonal flip together: tile (0,0) starts at once, tile (2,3) after 0.5 s.
                final float delay = 0.1f * pos[0] + 0.1f * pos[1];

                DelayAction delayAction = Actions.delay(delay);

                Action flipAction = Actions.color(Color.LIGHT_GRAY, 0.3f);
                Action colorSpinAction = Actions.rotateBy(720f, 0.8f);
                Action hintTextAction = Actions.delay(0.3f);
                Action whiteColorAction = Actions.color(Color.WHITE, 0.7f);
                // whiteDelay holds back the fade to white until the 0.3 s grey fade has run.
                Action whiteDelay = Actions.sequence(hintTextAction, whiteColorAction);
                // All four run side by side: the tint fades to light grey over 0.3 s, the tile
                // spins two full turns in 0.8 s, then the tint returns to white over 0.7 s. The
                // run action swaps in the hint letter on the first frame of the flip.
                ParallelAction consolidatedFlipAction = Actions.parallel(
                        flipAction,
                        colorSpinAction,
                        whiteDelay,
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                button.setText(String.valueOf(letterAt(pos[0], pos[1], hint)));
                            }
                        }));
                SequenceAction showHintAction = Actions.sequence(
                        delayAction,
                        consolidatedFlipAction
                );

                // The same start delay sits inside the repeated sequence, so each tile's cycle
                // lasts 6 s plus its own delay, for example 6.5 s for tile (2,3). The tiles'
                // cycles therefore move out of step over time.
                SequenceAction delayCycleColors = Actions.sequence(
                        Actions.delay(delay),
                        Actions.color(victoryColor1, 1.0f),
                        Actions.color(Color.WHITE, 1.0f),
                        Actions.color(victoryColor2, 1.0f),
                        Actions.color(Color.WHITE, 1.0f),
                        Actions.color(victoryColor3, 1.0f),
                        Actions.color(Color.WHITE, 1.0f)
                );

                // The outer sequence shows the hint once, then hands over to this endless cycle,
                // which runs until the tile's actions are cleared.
                RepeatAction foreverColorCycle = Actions.forever(delayCycleColors);
                button.addAction(Actions.sequence(
                        showHintAction,
                        foreverColorCycle
                ));
            }
        }
    }

    /**
     * After 0.5 s each tile pulses forever: a 0.3 s pause, 1 s to light grey and 1 s back to
     * white, 2.3 s per cycle. All tiles share the same timing, so they flash in step. As in
     * animateVictory, selection is cleared and touch is disabled first.
     */
    public void animateIdle() {
        controller.clearSelection();
        controller.resetTiles();
        setTouchable(Touchable.disabled);

        // after a short delay, keep all tiles flashing
        for (int i = 0; i < getButtons().length; i++) {
            for (int j = 0; j < getButtons()[i].length; j++) {
                DragButton button = buttons[i][j];

                // New action objects are built for each tile because a scene2d Action is attached
                // to one actor at a time.
                DelayAction delayAction = Actions.delay(0.5f);

                DelayAction pauseAction = Actions.delay(0.3f);
                ColorAction greyFlickerAction = Actions.color(Color.LIGHT_GRAY, 1.0f);
                ColorAction whiteFlickerAction = Actions.color(Color.WHITE, 1.0f);

                SequenceAction sequencedColorCycle = Actions.sequence(
                        pauseAction,
                        greyFlickerAction,
                        whiteFlickerAction);

                SequenceAction delayedCycleColors = Actions.sequence(
                        delayAction,
                        Actions.forever(sequencedColorCycle)
                );
                button.addAction(delayedCycleColors);
            }
        }
    }

    public TileSelector getController() {
        return controller;
    }

    /**
     * Returns the live array itself, indexed [row][column].
     */
    public DragButton[][] getButtons() {
        return buttons;
    }

    /**
     * Unscaled grid width. Multiplied by the scale set in buildBoard, it always gives a drawn
     * width of 529.2.
     */
    public float getBoardSize() {
        return boardSize;
    }


    /**
     * Build the UI table from the index table of random letters
     */
    public void buildBoard() {
        // The session must supply a letter for every (row, column) pair in the grid built from
        // this shape.
        final BoardSize boardType = GameSettings.INSTANCE.getBoardType();
        this.columns = boardType.getHeight();
        int rows = boardType.getWidth();

        // Replaces any earlier array; the controller is given the new one at the end of this
        // method.
        buttons = new DragButton[rows][columns];

        // Transform must be on for the table's scale and origin below to affect drawing.
        setTransform(true);

        DragButton newButton = null;
        // row() starts a new table row before each row of tiles, so the Table lays them out as a
        // grid.
        for (int i = 0; i < rows; i++) {
            row();

            for (int j = 0; j < columns; j++) {
                // Each tile receives its row and column and the controller, and shows the
                // session's letter upper-cased.
                newButton = new DragButton(String.valueOf(words.getLetter(i, j)).toUpperCase(), skin, "gameButton", controller, i, j, "TimesNewRomanN", 100f);
                // Centre origin, so the victory spin and the found/unfound scaling pivot on the
                // tile's middle.
                newButton.setOrigin(newButton.getWidth() / 2, newButton.getHeight() / 2);

                // Zero spacing keeps the tiles edge to edge, which is what lets columns times one
                // tile width stand for the grid width.
                add(newButton).space(0);

                buttons[i][j] = newButton;
            }
        }

        // The table scales around (270, 270) to a drawn width of 529.2 whatever the column count;
        // for example, five 100-wide tiles give 500 units and a scale of 1.0584. The width comes
        // from the last tile built, so the board needs at least one tile, or newButton is still
        // null here.
        setOrigin(270f, 270f);
        setScale(529.2f / (columns * newButton.getWidth()));
        boardSize = columns * newButton.getWidth();

        // The controller receives the finished array and this table, and the WordSelector receives
        // the screen listener; the cast holds because the constructor always creates a
        // WordSelector.
        controller.setTiles(buttons);
        controller.setBoardTable(this);
        ((WordSelector)controller).setListener(listener);
    }
    
    /**
     * Reveals the first two cells of a randomly chosen remaining word through the selector's
     * highlight. The chosen path must have at least two cells, or get(1) throws
     * IndexOutOfBoundsException.
     */
    public void showWordPair() {
        Path path = words.pickRandomRemaining();
        List<Cell2> solutionCells = path.getCells();
        Cell2 first = solutionCells.get(0);
        Cell2 second =  solutionCells.get(1);

        WordSelector s = (WordSelector) controller;
        s.highlightCells(first, second);
    }

    /**
     * Uses a 0.3 s step between cells.
     */
    public void highlightSolution(Path solution) {
        highlightSolutionWithDelay(solution, 0.3f);
    }

    /**
     * Lights each cell of the path in order, delay seconds apart, then clears them one step plus 1
     * s after the last. With four cells and a 0.3 s step, cells light at 0, 0.3, 0.6 and 0.9 s,
     * and all four reset at 2.2 s. clearActions affects only the table's own actions, so a newer
     * call cancels the pending steps and reset of an older one, but not tile scale animations
     * already started.
     */
    public void highlightSolutionWithDelay(Path solution, final float delay) {
        // light up the solution's cells one after another
        final List<Cell2> cells = solution.getCells();

        // cancel pending highlight actions
        clearActions();

        // set them clear for start
        for (int i=0; i<buttons.length; i++) {
            // Every tile is reset first, so tiles lit by an earlier highlight go dark even when
            // they are not in this path.
            for (int j=0; j<buttons[i].length; j++) {
                markUnfound(buttons[i][j]);
            }
        }

        // The first cell has zero delay and lights on the next act. Each Runnable reads its index
        // through the final copy fi, and looks the tile up as buttons[row][column], matching
        // buildBoard.
        for (int i=0; i<cells.size(); i++) {
            final int fi = i;
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    markFound(buttons[cells.get(fi).getRow()][cells.get(fi).getColumn()]);
                }
            };
            Action delayAction = Actions.delay(delay * i);
            Action runAction = Actions.run(run);
            Action combined = Actions.sequence(delayAction, runAction);
            addAction(combined);
        }

        // delay times the cell count equals one step after the last cell lights; the extra second
        // keeps the whole path visible before it resets.
        addAction(Actions.sequence(Actions.delay(delay * cells.size() + 1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // reset those chosen letters after they showing for some time
                    for (Cell2 cell : cells) {
                        // Only the path's cells are reset here, back to the default tint and full
                        // size.
                        markUnfound(buttons[cell.getRow()][cell.getColumn()]);
                    }
                }
            }))
        );
    }
}
