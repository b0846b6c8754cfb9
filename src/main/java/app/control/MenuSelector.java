/*
 * A tile selector for a menu grid that treats a finished drag as a menu choice. When a drag ends
 * it blocks touch on every tile, plays the green flash if the selected letters spell START and a
 * full reset otherwise, and asks the menu screen to start the game. It then restores touch on each
 * tile after one second. startIdleAnimation is separate: it adds an endless gray pulse that sweeps
 * diagonally across the grid.
 */
package app.control;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.game.GameColors;
import app.screens.MenuScreen;

public class MenuSelector extends TileSelector {
    private Screen screen;
    
    /**
     * The cast in onSubmit requires screen to be a MenuScreen, or a ClassCastException is thrown
     * there.
     */
    public MenuSelector(Skin skin, Screen screen) {
        super(skin);
        this.screen = screen;
        // Trims only 5% of each tile's size from the hit area, 2.5% per side, so nearly the whole
        // tile counts; on a 100-unit tile hits land between 2.5 and 97.5.
        setHitInset(.05f);
    }

    @Override
    protected void onSubmit() {
        // Touch is blocked first so no new drag can start on the tiles while the feedback and the
        // screen change run.
        for (int i = 0; i < tiles.length; i++) {
            for (int j = 0; j < tiles[i].length; j++) {
                tiles[i][j].setTouchable(Touchable.disabled);
            }
        }
        if ("START".equals(getSelectedText())) {
            showCorrect();
        } else {
            showWrong();
        }
        ((MenuScreen) screen).startGame();
        for (int r = 0; r < tiles.length; r++) {
            for (int c = 0; c < tiles[r].length; c++) {
                // The anonymous Runnable can only read final locals, so the loop indices are
                // copied.
                final int fr = r;
                final int fc = c;
                tiles[r][c].addAction(Actions.sequence(
                    Actions.delay(1f),
                    Actions.run(
                    new Runnable() {
                        public void run() {
                            tiles[fr][fc].setTouchable(Touchable.enabled);
                        }
                    })
                ));
            }
        }
    }

    /**
     * Unlike the base version, this resets every tile, not just the selected ones. It runs before
     * onSubmit adds the re-enable actions, so clearActions does not remove them. It does remove
     * any idle pulse.
     */
    @Override
    protected void showWrong() {
        for (int r = 0; r < tiles.length; r++) {
            for (int c = 0; c < tiles[r].length; c++) {
                tiles[r][c].setChecked(false);
                tiles[r][c].setColor(GameColors.WHITE);
                tiles[r][c].clearActions();
                tiles[r][c].addAction(Actions.scaleTo(1, 1, .3f, Interpolation.exp5Out));
            }
        }
    }

    public void startIdleAnimation() {
        for (int r = 0; r < tiles.length; r++) {
            for (int c = 0; c < tiles[r].length; c++) {
                // The start delay grows by 0.1s per row and per column, so tile (2,3) waits 0.5s
                // and the pulse travels diagonally. Each cycle then waits 2s, fades to gray in
                // 0.5s and back to white in 0.5s, 3s in all.
                tiles[r][c].addAction(Actions.sequence(
                    Actions.delay(r * .1f + c * .1f),
                    Actions.forever(
                    Actions.sequence(
                        Actions.delay(2),
                        Actions.color(Color.GRAY, .5f),
                        Actions.color(Color.WHITE, .5f)
                    ))
                ));
            }
        }
    }
}
