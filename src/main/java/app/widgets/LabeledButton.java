/*
 * A Button styled from a skin TextButtonStyle that holds one centred label filling its table cell,
 * and starts at its preferred size. The label's font colour follows the button's state. draw picks
 * a colour in order of disabled, pressed, checked (or checked and hovered), hovered, then the
 * default. setChecked and setStyle also write that colour into the label's style. setStyle rejects
 * any style that is not a TextButtonStyle.
 */
package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

/**
 * Plain button with a {@link FittedLabel} as a child
 */
public class LabeledButton extends Button {

	private Label label;
	private TextButton.TextButtonStyle buttonStyle;

	public LabeledButton(String text, Skin skin, String style, String fontName, float fontSize) {
		setSkin(skin);
		// The label does not exist yet, so this only stores buttonStyle. The label keeps its own
		// default colour until draw or setChecked sets one.
		setStyle(skin.get(style, TextButton.TextButtonStyle.class));
		label = new FittedLabel(text, skin, fontName, fontSize);
		label.setAlignment(Align.center);
		add(label).expand().fill();
		setSize(getPrefWidth(), getPrefHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color fontColor = null;
		// Each state falls through to the next when its colour is unset.
		if (isDisabled() && buttonStyle.disabledFontColor != null)
			fontColor = buttonStyle.disabledFontColor;
		else if (isPressed() && buttonStyle.downFontColor != null)
			fontColor = buttonStyle.downFontColor;
		else if (isChecked() && buttonStyle.checkedFontColor != null)
			fontColor = (isOver() && buttonStyle.checkedOverFontColor != null) ? buttonStyle.checkedOverFontColor : buttonStyle.checkedFontColor;
		else if (isOver() && buttonStyle.overFontColor != null)
			fontColor = buttonStyle.overFontColor;
		else
			fontColor = buttonStyle.fontColor;
		// A null result leaves whatever colour the label already had.
		if (fontColor != null) {
			label.getStyle().fontColor = fontColor;
		}
		super.draw(batch, parentAlpha);
	}

	public CharSequence getText() {
		return label.getText();
	}

	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		// The next draw recomputes the colour from the full state anyway.
		label.getStyle().fontColor = isChecked ? buttonStyle.checkedFontColor : buttonStyle.fontColor;
	}

	@Override
	public void setStyle(ButtonStyle style) {
		if (style == null) {
			throw new NullPointerException("style cannot be null");
		}
		if (!(style instanceof TextButton.TextButtonStyle)) {
			throw new IllegalArgumentException("style must be a TextButtonStyle.");
		}
		super.setStyle(style);
		this.buttonStyle = (TextButton.TextButtonStyle) style;
		// The label is null while the constructor runs.
		if (label != null) {
			Label.LabelStyle labelStyle = label.getStyle();
			labelStyle.fontColor = buttonStyle.fontColor;
			label.setStyle(labelStyle);
		}
	}

	public void setText(String text) {
		label.setText(text);
	}

	@Override
	public TextButton.TextButtonStyle getStyle() {
		return buttonStyle;
	}
}
