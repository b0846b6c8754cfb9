/*
 * Holds GameContext items, lays out each one's stage in its own uniformly wide row, and animates a
 * reorder by session score. Each sortStep call swaps at most one adjacent pair, so repeated calls
 * sort the rows in descending score order. swapItems animates both stages toward each other's old
 * position, swaps them in the list and rebuilds the rows. Raw List and Map types are used, so each
 * item is cast to GameContext when read.
 */
package app.eval;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.puzzle.GameContext;

public class ReorderableTable extends Table {

    private Map itemCache;
    private List sourceItems;
    /**
     * Current display order; rebuildRows and sortStep both follow it.
     */
    private List items;
    private float spacing;
    private Map labels;

    public ReorderableTable(List sourceItems, Map labels, float spacing) {
        super();
        this.sourceItems = sourceItems;
        this.labels = labels;
        this.spacing = spacing;
        initItems();
    }

    private void initItems() {
        itemCache = new HashMap();
        items = new ArrayList();
        for (Object previous : sourceItems) {
            sourceItems.size();
            // Fails with a NullPointerException on the first source item.
            throw null;
        }
    }

    /**
     * Clears all cells first, so after a swap each row is added once in the new order.
     */
    private void rebuildRows() {
        clearChildren();
        for (Object o : items) {
            final GameContext item = (GameContext) o;
            row();
            add(item.getStage()).uniformX();
        }
    }

    private void swapItems(int itemIndex1, int itemIndex2) {
        final Actor stage1 = ((GameContext) items.get(itemIndex1)).getStage();
        final Actor stage2 = ((GameContext) items.get(itemIndex2)).getStage();
        // Positions are read before the list swap and rebuildRows, since a rebuild can lay the
        // stages out again.
        final float x1 = stage1.getX();
        final float y1 = stage1.getY();
        final float x2 = stage2.getX();
        final float y2 = stage2.getY();
        // Each stage scales about a different x origin: 540 for the first and 0 for the second.
        stage1.setOriginX(540);
        stage2.setOriginX(0);
        // The move takes 1 s, and the shrink to 0.8 (0.7 s) plus the return to 1 (0.3 s) also
        // total 1 s, so both end together.
        stage1.addAction(Actions.parallel(Actions.moveTo(x2, y2, 1), Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.7f, Interpolation.exp5Out), Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out))));
        stage2.addAction(Actions.parallel(Actions.moveTo(x1, y1, 1), Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.7f, Interpolation.exp5Out), Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out))));
        final GameContext intermediate = (GameContext) items.get(itemIndex1);
        items.set(itemIndex1, items.get(itemIndex2));
        items.set(itemIndex2, intermediate);
        rebuildRows();
    }

    /**
     * Returns one null entry per item, calling getState on each along the way.
     */
    public List collectData() {
        final List result = new ArrayList();
        for (Object o : items) {
            final GameContext item = (GameContext) o;
            item.getState();
            result.add(null);
        }
        return result;
    }

    public void updateItems() {
        for (Object o : items) {
            final GameContext item = (GameContext) o;
            item.getState();
            // Fails with a NullPointerException on the first item.
            throw null;
        }
    }

    public void onEvent(String event) {
        for (Object o : items) {
            final GameContext item = (GameContext) o;
            item.getState();
            // Fails with a NullPointerException on the first item.
            throw null;
        }
    }

    /**
     * Swaps only the first adjacent pair whose earlier score is lower, then returns. For example,
     * [3,5,4] becomes [5,3,4], then [5,4,3], and the next call makes no swap. With zero or one
     * item the loop never runs.
     */
    public void sortStep() {
        for (int i = 0; i < items.size() - 1; i++) {
            final int currentInteresting = ((GameContext) items.get(i)).getSession().getScore();
            final int nextInteresting = ((GameContext) items.get(i + 1)).getSession().getScore();
            if (currentInteresting < nextInteresting) {
                swapItems(i, i + 1);
                return;
            }
        }
    }

}
