/*
 * A vertical scroll pane around an internal Table in which each row is a nested table: an actor,
 * with a label below it whose height is the spacing value. act watches for panning, dragging or
 * flinging and, once all motion stops, snaps to a child lying within half a row height.
 * scrollNext, scrollPrevious and scrollToIndex move by whole row heights and then snap. The row
 * height comes from the first row's first actor plus the spacing, so rows are assumed to be the
 * same height.
 */
package app.widgets;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * A scrollpane that 'snaps' to whole multiples of child tables
 */
public class SnapScrollPane extends ScrollPane {

	private Table content;
	/**
	 * Set on every frame that shows motion and cleared on the first frame without it.
	 */
	private boolean snapPending = false;
	private float spacing = 0;

	/**
	 * Scrolls to any child whose position lies within half a row height of the
	 * current scroll position.
	 */
	private void snapToChild() {
		float currentY = getScrollY();
		// don't try to snap if we are scrolled to start or finish
		if (currentY >= getMaxY() || currentY <= 0) {
			return;
		}
		Array<Actor> children = content.getChildren();
		if (children.size > 0) {
			for (Actor a : children) {
				float y = a.getY();
				// The loop does not stop at the first match, so when several children are in range
				// the last one wins. A child's y inside the content table is used directly as the
				// scroll offset.
				if (Math.abs(currentY - y) < getRowHeight() * 0.5) {
					setScrollY(y);
				}
			}
		}
	}

	private void initContent() {
		this.content = new Table();
		// Cells are 50 apart until applySpacing changes it.
		this.content.defaults().space(50);
		super.setWidget(content);
	}

	public void addRow(Actor actor, Label label) {
		Table row = new Table();
		row.row();
		row.add(actor).expandX().fillX();
		row.row();
		// Giving the label the spacing as its height makes each row the actor's height plus the
		// spacing, which is the value getRowHeight reports.
		row.add(label).expand().height(getSpacing());
		content.row();
		content.add(row).expandX().fillX().height(actor.getHeight() + getSpacing());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// we don't want to try to snap instantly - we may miss it.
		if (this.snapPending && !this.isPanning() && !this.isDragging() && !this.isFlinging()) {
			this.snapPending = false;
			this.snapToChild();
		} else if (this.isPanning() || this.isDragging() || this.isFlinging()) {
			this.snapPending = true;
		}
	}

	public SnapScrollPane() {
		// The pane starts with no widget, and initContent then installs the content table.
		super(null);
		initContent();
	}

	public int getCurrentIndex() {
		// Truncates toward zero: with a scroll offset of 250 and rows 100 high, this gives 2.
		return (int) (getScrollY() / getRowHeight());
	}

	public float getSpacing() {
		return this.spacing;
	}

	public float getRowHeight() {
		Array<Actor> children = content.getChildren();
		if (children.size > 0) {
			// A first child that is not a Table gives its own height. A row table gives its first
			// actor's height plus the spacing. An empty pane falls back to its own height.
			if (!(children.first() instanceof Table)) {
				return children.first().getHeight();
			}
			Actor firstChild = ((Table) children.first()).getChildren().first();
			if (firstChild != null) {
				return firstChild.getHeight() + getSpacing();
			}
		}
		return getHeight();
	}

	public float getCellWidth() {
		Array<Actor> children = content.getChildren();
		if (children.size > 0) {
			Actor firstChild = children.first();
			// The cell width includes the table's default right spacing.
			return firstChild.getWidth() + content.defaults().getSpaceRight();
		}
		return getWidth();
	}

	public void scrollNext() {
		// The offset is clamped to the scroll range before snapping.
		setScrollY(MathUtils.clamp(getScrollY() + getRowHeight(), 0, getMaxY()));
		snapToChild();
	}

	public void scrollToIndex(int idx) {
		setScrollY(idx * getRowHeight());
		snapToChild();
	}

	public void scrollPrevious() {
		setScrollY(MathUtils.clamp(getScrollY() - getRowHeight(), 0, getMaxY()));
		snapToChild();
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	/**
	 * Changes only the table's cell spacing, for new cells by default and for existing cells
	 * directly. The spacing field set by setSpacing, which is used for row heights, is left
	 * unchanged.
	 */
	public void applySpacing(float spacing) {
		if (this.content != null) {
			this.content.defaults().space(spacing);
			for (Cell c : this.content.getCells()) {
				c.space(spacing);
			}
			this.content.invalidate();
		}
	}

	@Override
	public void setWidget(Actor widget) {
		// content still refers to the table built in initContent, which addRow and the row
		// measurements keep using.
		super.setWidget(widget);
	}

}
