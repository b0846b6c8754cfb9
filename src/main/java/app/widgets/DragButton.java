/*
 * A button that turns first-pointer touch gestures into calls on a TileSelector, tagged with the
 * button's row and column. Touch down calls begin, each drag converts the local point to stage
 * coordinates for dragTo, and touch up calls end. clone rebuilds a copy from the stored
 * constructor arguments that ignores input and sits at this button's position and scale. The
 * anchor values and flag are only stored and returned.
 */
package app.widgets;

import app.control.TileSelector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class DragButton extends LabeledButton {
	/**
	 * The button itself, kept so the listener can map drag points from this button's local space
	 * to the stage.
	 */
	private LabeledButton self;
	private String text;
	private TileSelector handler;
	private int row;
	private int column;
	private Skin skin;
	private String styleName;
	private String fontName;
	private float fontSize;
	private float anchorX;
	private float anchorY;
	private boolean anchored = false;

	public DragButton(String text, Skin skin, String styleName, TileSelector handler, int row, int column,
			String fontName, float fontSize) {
		super(text, skin, styleName, fontName, fontSize);
		setTransform(true);
		setTouchable(Touchable.enabled);
		this.row = row;
		this.column = column;
		this.self = this;
		this.text = text;
		this.skin = skin;
		this.styleName = styleName;
		this.handler = handler;
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Pointers other than the first start nothing, but returning true still claims the
				// touch, so scene2d keeps sending that pointer's drag and up events here, where
				// they are dropped.
				if (pointer != 0) {
					return true;
				}
				handler.begin(row, column);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer != 0) {
					return;
				}
				// x and y are relative to this button, so they are moved to stage space before
				// going to dragTo.
				Vector2 coords = new Vector2(x, y);
				coords = self.localToStageCoordinates(coords);
				handler.dragTo(coords.x, coords.y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0) {
					return;
				}
				handler.end();
			}
		});
	}

	@Override
	public DragButton clone() {
		// The copy gets its own listener, but disabling touch keeps it from ever firing. It takes
		// the parent's X scale and this button's local position, so getParent() must not be null.
		DragButton output = new DragButton(text, skin, styleName, handler, row, column, fontName, fontSize);
		output.setTouchable(Touchable.disabled);
		output.setTransform(true);
		output.setScale(this.getParent().getScaleX());
		output.setPosition(this.getX(), this.getY());
		return output;
	}

	public int getColumn() {
		return column;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public int getRow() {
		return row;
	}

	public boolean isAnchored() {
		return anchored;
	}

	public void setAnchored(boolean value) {
		this.anchored = value;
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	public void setAnchorY(float anchorY) {
		this.anchorY = anchorY;

	}
}
