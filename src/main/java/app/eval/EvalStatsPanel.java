/*
 * Builds an end-of-game evaluation panel: a background image with a title and a vertically
 * scrolling two-column statistics table stacked over it. The table has two sections, each under a
 * blue header strip. The first shows the current session's score, found words and found
 * percentage. The second shows lifetime figures from GameSettings: games played, total score,
 * average score, average percentage and time spent.
 */
package app.eval;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.assets.UiAssets;
import app.game.GameSettings;
import app.game.Localizer;
import app.puzzle.GameSession;
import app.widgets.FittedLabel;

public class EvalStatsPanel extends StyledStack {

    private GameSession session;

    /**
     * Lifetime total score divided by games played. With zero games and zero score, the float
     * division gives NaN, which Math.round later shows as 0.
     */
    private float averageScore;

    public EvalStatsPanel(GameSession s) {
        this.session = s;
        Table titlePanel = buildTitlePanel();
        add(new Image(UiAssets.INSTANCE.getAtlas().findRegion("ScoreEvalPanel")));
        add(titlePanel);
    }

    /**
     * Appends one row of two cells: the type label, fitted to 147 units and left-aligned, and the
     * centered result, whose cell takes the leftover width. Even indexes shade both cells with
     * labelBackground, so rows 0, 2 and 4 are shaded and rows 1 and 3 are not.
     */
    private void addStatRow(Table statsTable, int index, String type, String
            result) {
        Table left = new Table();
        Label typeR = new FittedLabel(type, skin,
                "TimesNewRomanN", 14, 147f);
        left.add(typeR).left().expandX().padLeft(4);
        left.padBottom(3).padTop(3);
        Table right = new Table();
        Label resultT = new FittedLabel(result, skin,
                "TimesNewRomanN", 14);
        right.add(resultT).center().expandX().padLeft(4);
        right.padBottom(3).padTop(3);
        if (index % 2 == 0) {
            left.setBackground(new TextureRegionDrawable(
                    UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));
            right.setBackground(new TextureRegionDrawable(
                    UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));
        }
        statsTable.row();
        statsTable.add(left).fillX();
        statsTable.add(right).expand().fill().minWidth(0);

    }

    private Table buildTitlePanel() {

        GameSettings settings = GameSettings.INSTANCE;
        // Order matters: this runs before buildStatsTable, which is called below through the
        // ScrollPane and reads averageScore.
        averageScore = (float) settings.totalScores / (float) settings
                .gamesPlayed;

        Table result = new Table();
        result.padTop(10);
        result.padLeft(6);
        result.padRight(10);
        result.top();

        result.row().height(15).expandX().spaceBottom(2);
        Label titleText = new FittedLabel(Localizer.INSTANCE
                .translate("PANEL_TEXT_EVAL_TITLE"), skin, "TimesNewRomanBold",
                fontSize);
        result.add(titleText).center().expandX();

        ScrollPane scroller = new ScrollPane(buildStatsTable());
        scroller.setFlingTime(0.1f);
        // Horizontal scrolling is off and vertical scrolling stays on, so a long table only
        // scrolls up and down; the short fling time stops flicks quickly.
        scroller.setScrollingDisabled(true, false);
        result.row();
        result.add(scroller).left().padBottom(20).expandX().fillX().padTop(4);
        return result;
    }

    private Table buildStatsTable() {
        Table statsTable = new Table();

        Table statsTexT = new Table();
        statsTexT.setBackground(new TextureRegionDrawable(
                UiAssets.INSTANCE.getAtlas().findRegion("labelBackgroundBlue")));
        Label typeR = new FittedLabel(Localizer.INSTANCE
                .translate("game_stat_text"), skin, "TimesNewRomanBold", 13,
                200f);
        statsTexT.add(typeR).expandX().left().padLeft(4);
        statsTexT.padBottom(2).padTop(3);
        statsTable.row();
        statsTable.add(statsTexT).fillX().expandX().colspan(2);
        addStatRow(statsTable, 0,
                Localizer.INSTANCE.translate("PANEL_TEXT_EVAL_SCORE"),
                String.valueOf(session.getScore()));
        addStatRow(statsTable, 1,
                Localizer.INSTANCE.translate("PANEL_TEXT_EVAL_WORDS"),
                String.valueOf(session.foundCount() + " / " + session.totalCount()));
        // Found share as a rounded percent: 7 of 20 gives 700 / 20.0 = 35.0, shown as "35 %". The
        // float cast keeps the fraction, so 2 of 3 gives 66.67 and shows 67.
        addStatRow(statsTable, 2,
                Localizer.INSTANCE.translate("PANEL_TEXT_EVAL_PERCENTAGE"),
                String.valueOf(Math.round(session.foundCount() * 100 / (float)
                        session.totalCount())) + " %");


        Table statsTexTAllGames = new Table();
        statsTexTAllGames.setBackground(new TextureRegionDrawable(
                UiAssets.INSTANCE.getAtlas().findRegion("labelBackgroundBlue")));
        Label typeT = new FittedLabel(Localizer.INSTANCE
                .translate("all_games_stat_text"), skin, "TimesNewRomanBold", 13,
                200f);
        statsTexTAllGames.add(typeT).expandX().left().padLeft(4);
        statsTexTAllGames.padBottom(2).padTop(3);
        statsTable.row();
        statsTable.add(statsTexTAllGames).fillX().expandX().colspan(2);

        // The index restarts at 0, so the shading pattern starts again under the second header.
        addStatRow(statsTable, 0,
                Localizer.INSTANCE.translate("PANEL_TEXT_EVAL_ALL_GAMES"),
                String.valueOf(GameSettings.INSTANCE.gamesPlayed));
        addStatRow(statsTable, 1,
                Localizer.INSTANCE.translate("PANEL_TEXT_EVAL_ALL_SCORES"),
                String.valueOf(GameSettings.INSTANCE.totalScores));
        addStatRow(statsTable, 2,
                Localizer.INSTANCE.translate("PANEL_TEXT_EVAL_AVG_SCORE"),
                String.valueOf(Math.round(averageScore)));
        // averagePercentage is treated as a fraction and scaled here, so 0.625 becomes 62.5 and
        // rounds to 63.
        addStatRow(statsTable, 3,
                Localizer.INSTANCE.translate("PANEL_TEXT_EVAL_AVG_PERCENTAGE"),
                String.valueOf(Math.round(GameSettings.INSTANCE.averagePercentage
                        * 100)) + " %");
        // spentTime is split, as minutes, into hours and leftover minutes: 135 gives "2h 15m". 45
        // gives only "45m", because the hour part is left out when it is zero.
        long spentTime = GameSettings.INSTANCE.spentTime;
        String timeString = "";
        if (spentTime / 60 > 0) {
            timeString += spentTime / 60 + "h ";
        }
        timeString += spentTime % 60 + "m";
        addStatRow(statsTable, 4,
                Localizer.INSTANCE.translate("PANEL_TEXT_EVAL_ALL_TIME"),
                timeString);
        return statsTable;
    }
}
