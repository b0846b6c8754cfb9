/*
 * Shows the player's found words as a titled, vertically scrolling label drawn over a background
 * atlas region. The constructor builds the inner table first, then stacks the background beneath
 * it. refresh re-reads the text from the GameSession, and scrollToBottom moves the scroll pane to
 * its lowest position.
 */
package app.eval;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.UiAssets;
import app.game.Localizer;
import app.puzzle.GameSession;
import app.widgets.FittedLabel;

public class FoundWordsPanel extends StyledStack {
    private FittedLabel foundLabel;
    private ScrollPane scrollPane;
    private GameSession words;

    public FoundWordsPanel(GameSession words) {
        this.words = words;
        // StyledStack's constructor has already set skin when this runs, so buildLayout can use
        // it. The Stack draws children in the order added, so the image stays behind the table.
        Table inner = buildLayout();
        add(new Image(UiAssets.INSTANCE.getAtlas().findRegion("FoundWordsPanel")));
        add(inner);
    }

    private Table buildLayout() {
        Table content = new Table();
        content.top();
        content.padTop(5f);
        content.padBottom(13f);
        content.padLeft(13f);
        content.padRight(13f);

        content.row().height(15f).expandX();
        content.add(new FittedLabel(Localizer.INSTANCE.translate("PANEL_TEXT_FOUND_WORDS"), skin, "TimesNewRomanBold", fontSize)).center().expandX();
        content.row();

        foundLabel = new FittedLabel(words.getFoundWordsText(), skin, "TimesNewRomanN", 25f, 459.2f);
        scrollPane = new ScrollPane(foundLabel);
        scrollPane.setFlingTime(0.1f);
        // Horizontal scrolling is off and vertical is on, so a long list is reached by scrolling
        // down.
        scrollPane.setScrollingDisabled(true, false);
        content.add(scrollPane).top().left();

        return content;
    }

    public void refresh() {
        foundLabel.setText(words.getFoundWordsText());
    }

    public void scrollToBottom() {
        scrollPane.setScrollY(scrollPane.getMaxY());
    }
}
