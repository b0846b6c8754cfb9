/*
 * Builds a grid of words still to find, grouped by length: one column per length, with the length
 * in the top row and an LED showing the remaining count below it. LED images and count labels are
 * kept in maps keyed by length. This lets onWordAccepted update the column matching an accepted
 * word's length, either blinking the green LED or fading it out to reveal the gray one beneath.
 */
package app.eval;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Map;
import java.util.TreeMap;

import app.assets.UiAssets;
import app.game.Localizer;
import app.puzzle.GameSession;
import app.widgets.FittedLabel;

public class WordLengthPanel extends StyledStack {

    /**
     * The game session, not a table. Inside buildTable a local Table of the same name hides this
     * field, so the session is reached there through this.result.
     */
    private GameSession result;

    private TreeMap<Integer, Image> ledImages;
    private TreeMap<Integer, Label> countLabels;

    public WordLengthPanel(GameSession res) {
        this.result = res;
        Table titlePanel = buildTable();
        add(new Image(UiAssets.INSTANCE.getAtlas().findRegion
                ("WordsByLengthPanel")));
        add(titlePanel);
    }

    private Table buildTable() {
        Table result = new Table();
        result.top();
        result.padTop(7);
        result.padBottom(10);

        result.padLeft(19);
        result.padRight(25);

        Map<Integer, Integer> allLengthCounts = this.result.getRemainingLengthCounts();
        result.row().height(15).padBottom(2);
        Label titleText = new FittedLabel(Localizer.INSTANCE
                .translate("PANEL_TEXT_WORDS_BY_LENGTH_TITLE"), skin, "TimesNewRomanBold",
                fontSize);
        // The title spans the label column plus one column per length.
        result.add(titleText).center().colspan(allLengthCounts.size() + 1).expandX();
        result.row();

        Label word_text = new FittedLabel(Localizer.INSTANCE.translate("wordLenght_text")
                , skin, "TimesNewRomanBold", 13);
        Table tempTable = new Table();
        tempTable.add(word_text).expand().fill().padBottom(0).padLeft(2).padRight(10);
        result.add(tempTable).left().fill().padTop(0);

        int rowIndex = 0;

        // Both loops walk the same map, so each length header lines up with its LED cell below.
        // Columns at even positions get the shaded background.
        for (Map.Entry<Integer, Integer> entry : allLengthCounts.entrySet()) {
            int rowIndexLengthCounts = rowIndex;
            Label lengthCount = new FittedLabel(entry.getKey().toString(),
                    skin, "TimesNewRomanN", 18);
            tempTable = new Table();
            tempTable.add(lengthCount).expand().center().padBottom(0);
            rowIndex++;
            if (rowIndexLengthCounts % 2 ==0) {
                tempTable.setBackground(new TextureRegionDrawable(
                        UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));
            }
            result.add(tempTable).uniformX().expand().fill().center().padTop(0);


        }
        ledImages = new TreeMap<Integer, Image>();
        countLabels = new TreeMap<Integer, Label>();

        result.row();
        word_text = new FittedLabel(Localizer.INSTANCE.translate("count_text")
                , skin, "TimesNewRomanBold",13);
        tempTable = new Table();
        tempTable.add(word_text).expand().fill().padBottom(0).padLeft(2).padRight(12);
        result.add(tempTable).left().fill().padBottom(0);

        rowIndex = 0;

        // Each stack holds the gray LED at the bottom. When words of that length remain, the green
        // LED and the count are stacked on top; a length with count 0 shows only gray.
        for (Map.Entry<Integer, Integer> leD : allLengthCounts.entrySet()) {
            int rowIndexLed = rowIndex;
            Image greenLed = new Image(UiAssets.INSTANCE.getAtlas().findRegion
                    ("LED_green"));
            Image grayLed = new Image(UiAssets.INSTANCE.getAtlas().findRegion
                    ("LED_gray"));
            ledImages.put(leD.getKey(), greenLed);
            Stack stack = new Stack();
            Label count = new FittedLabel(leD.getValue().toString()
                    , skin, "TimesNewRomanN", 14);
            countLabels.put(leD.getKey(), count);
            Table tempTable2 = new Table();
            tempTable2.add(count).center().expand();
            stack.add(grayLed);
            if(leD.getValue() != 0) {
                stack.add(greenLed);
                stack.add(tempTable2);
            }
            tempTable2 = new Table();
            rowIndex++;
            if (rowIndexLed%2 == 0){
                tempTable2.setBackground(new TextureRegionDrawable(
                        UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));
            }
            tempTable2.add(stack).width(30).height(30).padBottom(0);
            result.add(tempTable2).center().uniformX().fill().expand().padBottom
                    (0).height(37);

        }




        return result;
    }

    /**
     * Does nothing when no column exists for the word's length. The count is read from the session
     * at call time, so it is current only if the session has already recorded the word.
     */
    public void onWordAccepted(String word) {
        int imageIndex = word.length();
        Image el = ledImages.get(imageIndex);
        Label correspondingLabel = countLabels.get(imageIndex);
        if (el != null) {
            int left = result.getRemainingLengthCounts().get(imageIndex);
            correspondingLabel.setText(String.valueOf(left == 0? "": left));
            int total_length = result.getTotalLengthCounts().get(imageIndex);
            // While words of this length remain, the green LED blinks: it fades out over 1 s and
            // back in over 0.5 s. When the last one is found (0 of 3 left, say) it fades out and
            // stays hidden, and the label above is empty.
            el.addAction(left/(float)total_length != 0? Actions.sequence(Actions.fadeOut(1), Actions
                    .fadeIn(0.5f)): Actions.sequence(Actions.fadeOut(1)));
        }
    }

}
