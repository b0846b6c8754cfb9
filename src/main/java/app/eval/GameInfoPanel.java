/*
 * Builds the in-game header as layered Stack children: a scaled panel image, a table with the
 * found-word count, total and score, a centred timer label, and a hidden infinity icon. When exits
 * are requested, it also builds two tappable exit buttons. The constructor stores the session, the
 * exit flag and the controller, then builds the layout once. After that, updateScore, updateBest
 * and updateTimer only rewrite label text from the GameSession. buildLayout also records the
 * header's height and lower edge for callers that place other actors below it.
 */
package app.eval;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.text.DecimalFormat;

import app.assets.UiAssets;
import app.game.Localizer;
import app.puzzle.GameSession;
import app.screens.MenuScreen;
import app.screens.TutorialScreen;
import app.widgets.FittedLabel;

public class GameInfoPanel extends StyledStack {
    /**
     * At least two integer digits, so 5 seconds prints as "05"; whole seconds never show a
     * fraction.
     */
    private static final DecimalFormat timeFormat = new DecimalFormat("#00.###");

    /**
     * Set in buildLayout as 960 minus the scaled panel height, so the panel's top sits at y 960.
     */
    private float headerY;
    private float headerHeight;
    private FittedLabel timerLabel;
    private FittedLabel scoreLabel, bestLabel;
    private Image exitLeftIcon, exitRightIcon, infiniteIcon;
    private GameSession gameState;
    private boolean showExit;

    /**
     * Null when built through the one-argument constructor; the left exit action checks it before
     * use.
     */
    private TutorialScreen controller;
    /**
     * Builds the panel without exit buttons and without a controller.
     */
    public GameInfoPanel(GameSession gameState) {
        this(gameState, false, null);
    }


    /**
     * Lays out a header row at 25% of height and a value row at 75%, with font sizes set to 80%,
     * 70% or 40% of their row. For example, height 100 gives rows 25 and 75 high and fonts 20,
     * 52.5 and 30.
     */
    private Table buildHeader(float height) {
        Table table = new Table();
        table.pad(5);
        table.top();

        /** Top row */

        table.row().height(height * 0.25f).expandX().spaceTop(3);

        FittedLabel wordsHeader = new FittedLabel(Localizer.INSTANCE.translate("PANEL_TEXT_HEADER_WORDS"), skin, "TimesNewRomanBold", height * 0.25f * 0.8f);
        table.add(wordsHeader).center().uniformX();
        // Empty 190-wide middle column that keeps the words and score columns apart; later rows
        // add an empty cell here to stay aligned.
        table.add().width(190);
        FittedLabel scoreHeader = new FittedLabel(Localizer.INSTANCE.translate("PANEL_TEXT_HEADER_SCORE"), skin, "TimesNewRomanBold", height * 0.25f * 0.8f);
        table.add(scoreHeader).center().uniformX();

        table.row().height(height * 0.75f).expandX().spaceBottom(7);

        // Shows the number of words found; the score itself goes in bestLabel.
        scoreLabel = new FittedLabel(String.valueOf(gameState.foundCount()), skin, "TimesNewRomanN", height * 0.75f * 0.7f);

        // The "/total" part is drawn smaller and raised 6 px beside the found count.
        FittedLabel scoreTotal = new FittedLabel("/" + gameState.totalCount(), skin, "TimesNewRomanN", height * 0.75f * 0.4f);
        Table scoreTable = new Table();
        scoreTable.add(scoreLabel).bottom();
        scoreTable.add(scoreTotal).bottom().padBottom(6);


        table.add(scoreTable).bottom();
        table.add();
        bestLabel = new FittedLabel(String.valueOf(gameState.getScore()), skin, "TimesNewRomanN", height * 0.75f * 0.7f);
        table.add(bestLabel).bottom();

        if (showExit) {
            exitLeftIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("exitLeft"));
            // Centred origin so the 0.8 scale and the tap pulse shrink and grow around the icon's
            // middle.
            exitLeftIcon.setOrigin(exitLeftIcon.getWidth()/2, exitLeftIcon.getHeight()/2);
            exitLeftIcon.setScale(0.8f);
            FittedLabel exitLeft = new FittedLabel(Localizer.INSTANCE.translate("exit_left_text"), skin, "TimesNewRomanBold", 14);

            exitRightIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("exitRight"));
            exitRightIcon.setOrigin(exitRightIcon.getWidth()/2, exitRightIcon.getHeight()/2);
            exitRightIcon.setScale(0.8f);
            FittedLabel exitRight = new FittedLabel(Localizer.INSTANCE.translate("exit_right_text"), skin, "TimesNewRomanBold", 14);

            final Table exitLeftButton = new Table();
            exitLeftButton.setTouchable(Touchable.enabled);

            exitLeftButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    // Clearing first makes repeated taps restart the 0.2 s pulse instead of
                    // queueing more actions.
                    exitLeftIcon.clearActions();
                    exitLeftIcon.addAction(Actions.sequence(
                                    Actions.scaleTo(1f, 1f, 0.1f),
                                    Actions.scaleTo(0.8f, 0.8f, 0.1f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (controller != null) {
                                                // Runs only after the pulse ends, so the screen
                                                // switch happens 0.2 s after the tap.
                                                controller.getGame().show(new MenuScreen(controller.getGame()));
                                            }
                                        }
                                    })
                            )
                    );
                }
            });
            exitLeftButton.row();
            exitLeftButton.add(exitLeftIcon).padRight(1);
            exitLeftButton.add(exitLeft).left().expandX();
            // The left exit starts hidden; nothing in this class shows it again.
            exitLeftButton.setVisible(false);

            final Table exitRightButton = new Table();
            exitRightButton.setTouchable(Touchable.enabled);
            exitRightButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // The analytics entry is recorded at the tap itself, before the pulse and the
                    // give-up dialog.
                    controller.getGame().controller.addEntry(Localizer.INSTANCE.translate("analytics_play_icon"),
                            Localizer.INSTANCE.translate("analytics_giveup"));
                    super.clicked(event, x, y);

                    exitRightIcon.clearActions();
                    exitRightIcon.addAction(Actions.sequence(
                                    Actions.scaleTo(1f, 1f, 0.1f),
                                    Actions.scaleTo(0.8f, 0.8f, 0.1f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (controller != null) {
                                                controller.getGame().controller.showGiveUpDialog();
                                            }
                                        }
                                    })
                            )
                    );
                }
            });
            exitRightButton.row();
            exitRightButton.add(exitRight).right().expandX();
            exitRightButton.add(exitRightIcon).padLeft(1);

            // Third row places the exit buttons under the words and score columns, leaving the 190
            // spacer column empty.
            table.row();
            table.add(exitLeftButton).expandX().left().padLeft(10);
            table.add();
            table.add(exitRightButton).expandX().right().padRight(10);
        }


        return table;
    }

    private void buildLayout() {
        Image topLeftPanel = new Image(UiAssets.INSTANCE.getAtlas().findRegion("BrownTopPanel"));
        // Scales the panel art to 529.2 wide. For example, a 441×100 region gives scale 1.2,
        // headerHeight 120, headerY 840, and a header table built with height 90.
        float scale = 529.2f/topLeftPanel.getWidth();
        headerY = 960f - topLeftPanel.getHeight() * scale;
        headerHeight = topLeftPanel.getHeight() * scale;
        topLeftPanel.setScale(scale);

        Table topPanel = buildHeader(75 * scale);

        // Holds the translated timer heading until the first updateTimer call replaces it.
        timerLabel = new FittedLabel(Localizer.INSTANCE.translate("PANEL_TEXT_HEADER_TIMER"), skin, "TimesNewRomanN", 50);

        Table timerTable = new Table();
        timerTable.center();
        timerTable.add(timerLabel);

        // Stack draws later children on top, so the header and timer sit over the panel image and
        // the infinity icon is drawn last.
        add(topLeftPanel);
        add(topPanel);
        add(timerTable);

        infiniteIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("infinite"));
        infiniteIcon.setOrigin(infiniteIcon.getWidth()/2, infiniteIcon.getHeight()/2);
        infiniteIcon.setScale(0.55f);
        infiniteIcon.setVisible(false);

        Table t = new Table();
        t.center();
        t.add(infiniteIcon);

        add(t);
    }

    public float getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Header position
     */
    public float getHeaderY() {
        return headerY;
    }

    /**
     * Refreshes the score label, then the found count, both read from gameState.
     */
    public void updateScore(String score) {
        updateBest();
        scoreLabel.setText(String.valueOf(gameState.foundCount()));
    }

    public void updateBest() {
        bestLabel.setText(String.valueOf(gameState.getScore()));
    }

    /**
     * time is in milliseconds. For example, 125000 gives 125 s, which becomes "2" plus ":" plus
     * format(5) = "05", so "2:05". In unlimited mode the label is blanked and the infinity icon is
     * shown in its place.
     */
    public void updateTimer(long time, boolean unlimited) {
        if (unlimited) {
            infiniteIcon.setVisible(true);
            timerLabel.setText("");
        } else {
            timerLabel.setText((time/1000)/60 + ":" + timeFormat.format((time/1000)%60));
        }
    }

    /**
     * Fields are assigned before buildLayout because buildHeader reads showExit and gameState, and
     * the exit listeners read controller.
     */
    public GameInfoPanel(GameSession gameState, boolean showExit, TutorialScreen controller) {
        this.gameState = gameState;
        this.showExit = showExit;
        this.controller = controller;
        buildLayout();
    }
}
