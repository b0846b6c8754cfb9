/*
 * Shows one status message in a fitted label stacked over a scaled brown panel image. The label
 * starts with the translated start-up message. The show and set methods change its font color, and
 * some also replace its text.
 */
package app.eval;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.GameColors;
import app.game.Localizer;
import app.widgets.FittedLabel;

public class MessagePanel extends StyledStack {
    private FittedLabel messageLabel;
    private Image background;

    public MessagePanel() {
        Table inner = buildLayout();
        // Added before the inner table, so the Stack draws the panel behind the label.
        background = ScaledImages.createScaledImage("BrownPanelS");
        add(background);
        add(inner);
    }

    private Table buildLayout() {
        Table content = new Table();
        content.top();
        content.padTop(3f);
        content.padBottom(7f);
        // Starts with the translated start-up message in black.
        messageLabel = new FittedLabel(
                Localizer.INSTANCE.translate("DIALOG_MESSAGE_LET_S_START"),
                skin, "TimesNewRomanN", 26.4f, Color.BLACK, true, null, (Boolean) false, (Float) 486f);
        content.add(messageLabel).center().expand();
        return content;
    }

    public Label getLabel() {
        return messageLabel;
    }

    public void showSuccessText(String text) {
        // Recolors the current message olive.
        messageLabel.getStyle().fontColor = GameColors.OLIVE;
    }

    public void showErrorText(String text) {
        // Recolors the current message dark green.
        messageLabel.getStyle().fontColor = GameColors.DARK_GREEN;
    }

    public void showLowerCaseText(String text) {
        messageLabel.getStyle().fontColor = Color.BLACK;
        messageLabel.setText(text.toLowerCase());
    }

    public void showShortWordAlert(String text) {
        // Text shorter than three characters is replaced by the translated length alert; otherwise
        // the current message stays. In both cases it is recolored brown.
        if (text.length() < 3) {
            messageLabel.setText(Localizer.INSTANCE.translate("word_length_alert"));
        }
        messageLabel.getStyle().fontColor = GameColors.BROWN;
    }

    public void setMessage(String text) {
        // Resets the color to black, so a plain message never keeps the tint left by an earlier
        // alert.
        messageLabel.getStyle().fontColor = Color.BLACK;
        messageLabel.setText(text);
    }
}
