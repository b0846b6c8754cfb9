/*
 * Turns a touch drag over a grid of DragButtons into an ordered path of tiles. begin seeds the
 * path from grid indices. dragTo maps stage coordinates to a tile through tileAt and extends the
 * path only to a neighbour of its last tile, or steps back one tile when the finger returns. end
 * passes a non-empty path to onSubmit. The show methods color the selected tiles, clear their
 * actions and settle their scale, then return each tile to white and unchecked. showWrong also
 * records an anchor position before the wobble, which resetTiles and selectTile use to put a
 * shaken tile back.
 */
package app.control;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.List;

import app.actions.WobbleAction;
import app.game.GameColors;
import app.widgets.DragButton;

/**
 * Drag selection over a grid of DragButtons. setTiles and setBoardTable must be called before
 * begin or dragTo, and subclasses decide what a finished selection means in onSubmit.
 */
public abstract class TileSelector {
    /**
     * Raw list of DragButtons in drag order; null until the first begin, and cast to
     * List<DragButton> where it is read.
     */
    protected List selectedTiles;
    protected Skin skin;
    private Table boardTable;
    /**
     * Fraction of a tile's width and height that is not hit-sensitive, split evenly between the
     * two sides. It is unboxed in tileAt, so a null value throws there.
     */
    private Float hitInset = .35f;
    protected DragButton[][] tiles;

    public TileSelector(Skin skin) {
        this.skin = skin;
    }

    /**
     * Treats each tile's position as local to boardTable and converts two opposite corners to
     * stage coordinates before testing. Row lengths come from the first row, so the grid must be
     * rectangular. The comparisons are strict, so a point on an inset edge, in the gap between
     * tiles or off the board gives null.
     */
    private DragButton tileAt(float x, float y) {
        for (int i = 0; i < tiles.length; i++) {
            for (int j = 0; j < tiles[0].length; j++) {
                DragButton tile = tiles[i][j];
                Vector2 tl = new Vector2(tile.getX(), tile.getY());
                tl = boardTable.localToStageCoordinates(tl) ;
                float left = tl.x;
                float bottom = tl.y;
                Vector2 br = new Vector2(tile.getRight(), tile.getTop());
                br = boardTable.localToStageCoordinates(br);
                float right = br.x;
                float top = br.y;
                // Half the inset per side: with the default 0.35 and a tile spanning x 0–100,
                // leftInset is 17.5 and only 17.5 < x < 82.5 hits.
                float leftInset = (right - left) * hitInset / 2;
                float bottomInset = (top - bottom) * hitInset / 2;
                if ( // only the inner part of a tile counts as a hit
                    (left + leftInset < x && x < right - leftInset) &&
                    (bottom + bottomInset < y && y < top - bottomInset)
                ) {
                    return tile;
                }
            }
        }
        return null;
    }

    /**
     * Clears colour, check state and every running action on all tiles. The anchored flag is left
     * set, so later wobbles keep the first recorded resting position.
     */
    public void resetTiles() {
        for (int i = 0; i < tiles.length; i++) {
            for (int j = 0; j < tiles[0].length; j++) {
                DragButton tile = tiles[i][j];
                tile.setColor(GameColors.WHITE);
                tile.clearActions();
                tile.setChecked(false);
                // move back tiles that were shaken out of place
                if (tile.isAnchored()) {
                    tile.setPosition(tile.getAnchorX(), tile.getAnchorY());
                }
            }
        }
    }

    /**
     * Tiles in the current selection keep their running feedback animations; only the rest are
     * reset, without anchor restore. With no selection it falls back to a full reset.
     */
    public void resetUnselected() {
        if (selectedTiles != null && selectedTiles.size() != 0) {
            for (int i = 0; i < tiles.length; i++) {
                for (int j = 0; j < tiles[0].length; j++) {
                    DragButton tile = tiles[i][j];
                    if (!selectedTiles.contains(tile)) {
                        tile.setColor(GameColors.WHITE);
                        tile.clearActions();
                        tile.setChecked(false);
                    }
                }
            }
        } else {
            resetTiles();
        }
    }

    /**
     * Joins tile texts in drag order, for example S,T,A,R,T gives "START". selectedTiles must be
     * non-null, so begin must have run.
     */
    protected String getSelectedText() {
        StringBuilder builder = new StringBuilder();
        for (DragButton tile : (List<DragButton>) selectedTiles) {
            builder.append(tile.getText());
        }
        return builder.toString();
    }

    /**
     * Cancels the selection's 0.95 scale with an elastic 0.5s return to 1, then unchecks the tile.
     * The colour stays on only until this sequence finishes.
     */
    protected void showAlreadyFound() {
        for (final DragButton tile : (List<DragButton>) selectedTiles) {
            tile.setColor(GameColors.ALREADY_FOUND);
            tile.clearActions();
            tile.addAction(Actions.sequence(
                Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut),
                Actions.run(new Runnable() {
                    public void run() {
                        tile.setColor(GameColors.WHITE);
                        tile.setChecked(false);
                    }
                })
            ));
        }
    }
    
    protected void showCorrect() {
        for (final DragButton tile : (List<DragButton>) selectedTiles) {
            tile.setColor(GameColors.GREEN);
            tile.clearActions();
            tile.addAction(Actions.sequence(
                Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut),
                Actions.run(new Runnable() {
                    public void run() {
                        tile.setColor(GameColors.WHITE);
                        tile.setChecked(false);
                    }
                })
            ));
        }
    }

    protected void showWrong() {
        for (final DragButton tile : (List<DragButton>) selectedTiles) {
            // Actions are cleared before the anchor check, so a wobble still running is stopped
            // before the new one starts.
            tile.setColor(GameColors.RED);
            tile.clearActions();
            // remember the resting position before the tile is shaken
            if (!tile.isAnchored()) {
                tile.setAnchorX(tile.getX());
                tile.setAnchorY(tile.getY());
                tile.setAnchored(true);
            }
            tile.addAction(Actions.sequence(
                Actions.parallel(
                    new WobbleAction(.5f),
                    Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut)
                ),
                Actions.run(new Runnable() {
                    public void run() {
                        tile.setColor(GameColors.WHITE);
                        tile.setChecked(false);
                    }
                })
            ));
        }
    }

    /**
     * No-op before the first begin. Scale is set at once rather than animated, and the tiles are
     * left green.
     */
    public void clearSelection() {
        if (selectedTiles == null) {
            return;
        }

        for (final DragButton tile : (List<DragButton>) selectedTiles) { 
            tile.setColor(GameColors.GREEN);
            tile.clearActions();
            tile.setScale(1);
        }

        // Removing the list from itself empties it but keeps it non-null, so dragTo and end do
        // nothing until the next begin.
        selectedTiles.removeAll(selectedTiles);
    }

    /**
     * x and y are grid indices into tiles, unlike the stage coordinates taken by dragTo.
     */
    public void begin(final int x, final int y) {
        // Each drag starts a new list; tiles from the previous list are not reset here.
        selectedTiles = new ArrayList();
        selectTile(tiles[x][y]);
    }

    /**
     * clearActions can stop a wobble mid-shake, so an anchored tile is snapped back to its anchor
     * before it shrinks to 0.95 over 1.2s.
     */
    protected void selectTile(DragButton tile) {
        selectedTiles.add(tile);
        tile.setChecked(true);
        tile.setColor(GameColors.BLUE);
        tile.clearActions();
        if (tile.isAnchored()) {
            tile.setPosition(tile.getAnchorX(), tile.getAnchorY());
        }
        tile.addAction(Actions.parallel(
            Actions.scaleTo(.95f, .95f, 1.2f, new Interpolation.ElasticOut(1.5f, 8, 1, 1))
        ));
    }
    public void dragTo(float x, float y) {
        if (selectedTiles == null || selectedTiles.size() == 0) {
            return;
        }
        DragButton tile = tileAt(x, y);
        // ignore non tile area
        if (tile == null) {
            return;
        }
        // An already-selected tile is used only to undo: reaching the second-to-last tile drops
        // the last one, and any other tile in the path is ignored, so the path cannot cross
        // itself.
        if (selectedTiles.contains(tile)) {
            // unroll
            if (selectedTiles.size() > 1 && tile == selectedTiles.get(selectedTiles.size() - 2)) {
                deselectTile((DragButton) selectedTiles.get(selectedTiles.size() - 1));
            }
            return;
        }
        DragButton last = (DragButton) selectedTiles.get(selectedTiles.size() - 1);
        // Accepts any of the eight neighbours, diagonals included: from (2,2), (3,3) is added but
        // (2,4) is ignored until the finger comes back next to (2,2).
        if (Math.abs(tile.getRow() - last.getRow()) <= 1 && Math.abs(tile.getColumn() - last.getColumn()) <= 1) {
            selectTile(tile);
        }

    }

    /**
     * The selection is not cleared here; the list stays as it was for onSubmit and later calls.
     */
    public void end() {
        if (selectedTiles != null && selectedTiles.size() != 0) {
            onSubmit();
        }
    }

    /**
     * Reverses selectTile's marking and animates the scale back to 1 over 0.3s.
     */
    protected void deselectTile(DragButton tile) {
        selectedTiles.remove(tile);
        tile.setChecked(false);
        tile.setColor(GameColors.WHITE);
        tile.clearActions();
        tile.addAction(Actions.scaleTo(1, 1, .3f, Interpolation.exp5Out));
    }

    public void setTiles(DragButton[][] tiles) {
        this.tiles = tiles;
    }
    public void setHitInset(Float hitInset) {
        this.hitInset = hitInset;
    }
    public void setBoardTable(Table boardTable) {
        this.boardTable = boardTable;
    }

    /**
     * Called only from end, with a non-empty selectedTiles.
     */
    protected abstract void onSubmit();
    
}
