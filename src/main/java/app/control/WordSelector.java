/*
 * A word-guess selector: on submit it checks the selected letters with GameSession.guess. It plays
 * the matching feedback (correct, wrong or already found) and reports the word to the GameScreen
 * listener. Every select and deselect also sends the current text to listener.showNotice, so
 * setListener must be called before any tile is selected. Correct words also get a fly-off: a
 * clone of each tile is placed on the stage, spun and shrunk toward a random point past the left,
 * top or right edge, then removed. highlightCells separately marks two grid cells with timed
 * colour fades.
 */
package app.control;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.List;

import app.path.Cell2;
import app.game.GameColors;
import app.puzzle.GameSession;
import app.screens.GameScreen;
import app.widgets.DragButton;

public class WordSelector extends TileSelector {
    private final GameSession checker;
    private GameScreen listener;

    public WordSelector(Skin skin, GameSession checker) {
        super(skin);
        this.checker = checker;
    }

    /**
     * Returns stage coordinates for a fly-off target: left at x -200 with y 300–1260, top at y
     * 1160 with x 0–540, or right at x 740 with y 300–1260.
     */
    private float[] findRandomTopAndSidesPosition(){
           float x;
           float y;

           // floor(random * 3) is 0, 1 or 2, so side is 1, 2 or 3.
           int side = (int)(Math.floor(Math.random() * 3) + 1); // pick between 1 and 3

           switch (side){
               case 1: //left side
                   x = -200;
                   y = randomScaled(480) + 300;
                   break;
               case 2: //top
                   x = randomScaled(270);
                   y = 1160;
                   break;
               case 3: //right
                   x = 740;
                   y = randomScaled(480) + 300;
                   break;
               default:
                   x = randomScaled(270);
                   y = -200;
           }

           return new float[] {x, y };
    }

    /**
     * Uniform in [0, 2 * scale), for example 0–960 for 480.
     */
    private float randomScaled(float scale) {
        return (float)(Math.random() * scale * 2);
    }

    @Override
    protected void onSubmit() {
        String selection = getSelectedText();
        GameSession.GuessResult res = checker.guess(selection);
        // Any other result plays no feedback and notifies no one, but unselected tiles are still
        // reset below.
        switch (res) {
            case CORRECT:
                showCorrect();
                animateFoundWords();
                listener.recordAnswer(selection);
                break;
            case WRONG:
                showWrong();
                listener.showAlert(selection);
                break;
            case ALREADY_FOUND:
                showAlreadyFound();
                listener.showMessage(selection);
                break;
            default:
                break;
        }
        // Runs after the feedback starts, so the selected tiles keep their feedback animation
        // while every other tile is reset.
        resetUnselected();
    }

    @Override
    protected void selectTile(DragButton tile) {
        // The notice is sent after super adds the tile, so its text includes the new letter;
        // deselectTile likewise sends it after removal.
        super.selectTile(tile);
        listener.showNotice(getSelectedText());
    }

    @Override
    protected void deselectTile(DragButton tile) {
        super.deselectTile(tile);
        listener.showNotice(getSelectedText());
    }

    protected void animateFoundWords() {
        for (final DragButton tile : (List<DragButton>) selectedTiles) {
            // The clone is moved onto the stage root, so its board-view position is converted to
            // stage coordinates to appear over the original. setTransform lets its scale and
            // rotation show when drawn.
            final DragButton copy = tile.clone();
            copy.setTransform(true);
            Vector2 loc = new Vector2(copy.getX(), copy.getY());
            loc = listener.getBoardView().localToStageCoordinates(loc);
            copy.setPosition(loc.x, loc.y);
            listener.getStage().addActor(copy);
            float[] pos = findRandomTopAndSidesPosition();
            // The sequence waits for the longest part of the parallel group, a move of 2–3s. The
            // clone shrinks to 0.1 in 0.5–1.5s, turns once in 1.5–2.5s and fades over 2.5s. The
            // clone is then removed from the stage root.
            copy.addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(.1f, .1f, (float)(Math.random() + .5)),
                Actions.rotateBy(360, (float)(Math.random() + 1.5)),
                Actions.moveTo(pos[0], pos[1], (float)(Math.random() + 2), Interpolation.swingOut),
                Actions.fadeOut(2.5f)
            ), 
            Actions.run(new Runnable() {
                public void run() {
                    listener.getStage().getRoot().removeActor(copy);
                }
                
            })
            ));
        }
    }
    public void setListener(GameScreen listener) {
        this.listener = listener;
    }

    /**
     * Cells give row and column indices into tiles. All tiles are reset first, then the first cell
     * fades to pale blue over 1s, and the second starts its 1s fade 0.8s later.
     */
    public void highlightCells(Cell2 one, Cell2 two) {
        resetTiles();
        Actor atile = tiles[one.getRow()][one.getColumn()];
        Actor btile = tiles[two.getRow()][two.getColumn()];
        atile.addAction(Actions.color(GameColors.PALE_BLUE, 1));
        btile.addAction(Actions.sequence(
            Actions.delay(.8f),
            Actions.color(GameColors.LIGHT_BLUE, 1)
        ));
    }
}
