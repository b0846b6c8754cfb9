/*
 * Shows one word on a brown panel. A click on the panel, the word or the search icon records an
 * analytics entry with the word through the host's controller. It then opens the localized
 * dictionary base URL with the word appended. The word and the icon appear only after setWord.
 */
package app.eval;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.assets.ScreenManager;
import app.assets.UiAssets;
import app.game.Localizer;
import app.widgets.FittedLabel;

public class WordPanel extends StyledStack {

    private FittedLabel wordLabel;
    private Image searchIcon;
    private ScreenManager host;

    private String word;

    /**
     * h is final because the anonymous listener below uses it.
     */
    public WordPanel(final ScreenManager h) {
        this.host = h;
        Table table = buildContent();
        Image background = new Image(UiAssets.INSTANCE.getAtlas().findRegion
                ("BrownPanelS"));
        background.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                h.controller.addEntry(Localizer.INSTANCE.translate
                        ("analytics_eval_info"), word);
                // The URL is opened only once setWord has given word a value; the analytics entry
                // is added in any case.
                if(word != null) {
                    Gdx.net.openURI(Localizer.INSTANCE.translate("DICTIONARY_BASE_URL")+word);
                }
            }
        });
        add(background);
        add(table);
    }

    private Table buildContent() {
        Table result = new Table();
        result.padLeft(15);
        result.padRight(10);

        wordLabel = new FittedLabel("", skin, "TimesNewRomanN", 20);
        result.row().expandX();
        result.add(wordLabel).left();

        searchIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("magnifying-glass"));
        Cell imgC = result.add(searchIcon).right();
        imgC.width(40).height(40).minWidth(0);

        // Hidden until setWord, since word is null before that.
        searchIcon.setVisible(false);
        searchIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                host.controller.addEntry(Localizer.INSTANCE.translate
                        ("analytics_eval_info"), word);
                Gdx.net.openURI(Localizer.INSTANCE.translate("DICTIONARY_BASE_URL")+word);
            }
        });
        wordLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                host.controller.addEntry(Localizer.INSTANCE.translate
                        ("analytics_eval_info"), word);
                Gdx.net.openURI(Localizer.INSTANCE.translate("DICTIONARY_BASE_URL")+word);
            }
        });


        return result;
    }

    /**
     * The listeners read the word field when clicked, so a later call points them at the new word.
     */
    public void setWord(String w) {
        wordLabel.setText(w);
        searchIcon.setVisible(true);
        word = w;

    }
}
