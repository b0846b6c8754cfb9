/*
 * Builds a settings row with a brown divider line above it. The row shows the current language's
 * label and flag, plus a globe-and-text button. Tapping the button moves to the language screen
 * with a 0.5 s transition. The panel is built once in the constructor, so the flag shows the
 * language that was current when the panel was created.
 */
package app.eval;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.assets.ScreenManager;
import app.assets.UiAssets;
import app.game.GameColors;
import app.game.LanguageSettings;
import app.game.Localizer;
import app.screens.LanguageScreen;
import app.widgets.FittedLabel;
import app.transition.TransitionFactory;

public class LanguagePanel extends StyledStack {

    /**
     * Reads context only on click, so it can be declared before the constructor assigns context.
     */
    private ClickListener changeLangListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            context.transitionTo(new LanguageScreen(context), TransitionFactory.create(0.5f));
        }
    };

    private ScreenManager context;

    public LanguagePanel(ScreenManager context) {
        this.context = context;
        add(buildContent());
    }

    private Table buildContent() {
        Table table = new Table();
        table.setBackground(new TextureRegionDrawable(UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));

        Actor divider = new Image(UiAssets.INSTANCE.getAtlas().findRegion("lineBrown"));
        divider.setOrigin(divider.getWidth()/2, divider.getHeight()/2);

        // Stretches the line to 1.1 times GameColors.SCALE in width and halves its thickness,
        // scaling about its centre.
        divider.setScale(GameColors.SCALE / divider.getWidth() * 1.1f, 0.5f);

        // The divider spans four columns to match the four cells of the row below: label, flag,
        // spacer and button.
        table.row().colspan(4).expandX();
        table.add(divider).height(2);
        table.row();

        Actor globe = new Image(UiAssets.INSTANCE.getAtlas().findRegion("globe200_tr"));
        globe.setOrigin(globe.getWidth()/2, globe.getHeight()/2);

        // The atlas needs a "flag_" region for every language code getLanguage can return.
        Actor status = new Image(UiAssets.INSTANCE.getAtlas().findRegion("flag_" + LanguageSettings.INSTANCE.getLanguage()));
        status.setOrigin(status.getWidth()/2, status.getHeight()/2);

        FittedLabel languageLabel = new FittedLabel(Localizer.INSTANCE.translate("lang_of_game_text") + ":", skin, "TimesNewRomanBold", 16, Color.BLACK);
        FittedLabel changeLanguageLabel = new FittedLabel(Localizer.INSTANCE.translate("change_lang_text"), skin, "TimesNewRomanBold", 16, Color.BLACK);

        // The label and globe sit in one touchable table, so a tap on either one triggers the
        // language change.
        final Table btn = new Table();

        btn.add(globe).height(35).width(35).pad(3).padRight(5);
        btn.add(changeLanguageLabel).padRight(15);
        btn.setTouchable(Touchable.enabled);
        btn.addListener(changeLangListener);

        table.add(languageLabel).padLeft(15);
        table.add(status).height(30).width(45).pad(3).padLeft(5);
        // Expanding empty cell that pushes the button to the right edge.
        table.add().expandX();
        table.add(btn);

        return table;
    }

}
