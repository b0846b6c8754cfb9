/*
 * Builds a clickable update banner between two brown lines: a store icon, an update text, a
 * download icon and a download text. One shared ClickListener is attached to the whole table and
 * to each icon and label. On click it pulses the download icon and then opens the localized
 * application URL.
 */
package app.eval;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.assets.UiAssets;
import app.game.Localizer;
import app.widgets.FittedLabel;

public class UpdatePanel extends StyledStack {

    private FittedLabel updateLabel;
    private Image downloadIcon;
    private Image playStoreIcon;

    /**
     * clearActions makes a repeated click restart the pulse instead of queueing another. The icon
     * grows from its resting 0.75 scale to 1 and back over 0.2 s, and only then is the URL opened.
     */
    private ClickListener openListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {

            downloadIcon.clearActions();
            downloadIcon.addAction(Actions.sequence(Actions.scaleTo(1,1,0.1f),
                    Actions.scaleTo(0.75f,0.75f,0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Gdx.net.openURI(Localizer.INSTANCE.translate("APPLICATION_URL"));
                        }
                    })));


        }

    };

    public UpdatePanel() {
        Table sp = buildContent();
        add(sp);
    }

    private Table buildContent() {

        Table result = new Table();
        // Touchable.enabled lets clicks on the table itself reach the listener, not only clicks on
        // its children.
        result.setTouchable(Touchable.enabled);
        result.addListener(openListener);

        // The line spans all six cells of the middle row.
        result.row().colspan(6).expandX();
        Image line = new Image(UiAssets.INSTANCE.getAtlas().findRegion
                ("lineBrown"));
        // Centering the origin makes the scale shrink the line about its middle.
        line.setOrigin(line.getWidth()/2,line.getHeight()/2);
        line.setScale(0.8f,0.6f);

        result.add(line);
        result.row();

        // Expanding empty cells at both ends of the middle row push the four visible cells to the
        // center.
        Cell emptyCell = result.add();
        emptyCell.expandX().fillX();

        playStoreIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("playStoreIcon30"));
        playStoreIcon.setOrigin(playStoreIcon.getWidth()/2,playStoreIcon.getHeight()/2);
        // 0.75 is the resting size that the click pulse returns to.
        playStoreIcon.setScale(0.75f);
        playStoreIcon.addListener(openListener);
        result.add(playStoreIcon).padLeft(15).padRight(5);
        updateLabel = new FittedLabel(Localizer.INSTANCE.translate("update_available_text"), skin,
                "TimesNewRomanN", 14, Color.BLACK);
        updateLabel.addListener(openListener);

        result.add(updateLabel).padRight(15);

        downloadIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("downloadIcon30"));
        downloadIcon.setOrigin(downloadIcon.getWidth()/2,downloadIcon.getHeight()/2);
        downloadIcon.setScale(0.75f);
        downloadIcon.addListener(openListener);

        result.add(downloadIcon).padLeft(0).padRight(5);
        FittedLabel downloadText = new FittedLabel(Localizer.INSTANCE.translate
                ("download_text"), skin, "TimesNewRomanBold", 15, Color.BLACK);
        downloadText.addListener(openListener);
        result.add(downloadText).padRight(15);
        emptyCell = result.add();
        emptyCell.expandX().fillX();

        result.row().colspan(6).expandX();
        line = new Image(UiAssets.INSTANCE.getAtlas().findRegion("lineBrown"));
        line.setOrigin(line.getWidth()/2,line.getHeight()/2);
        line.setScale(0.8f,0.6f);
        result.add(line);
        return result;

    }
}
