/*
 * Shows the end-of-round results. On show it folds the round into the saved lifetime stats, may
 * submit the score, and lays out a header, a word-length panel, the word evaluation list, a stats
 * graph, a navigation bar, a shrinking copy of the board and a row of action icons. It uses the
 * GameScreen base for its constructor, background and content hook, but keeps its own screenStage.
 * It overrides show, render, hide and input, so the parent's stage, hud and timer are not used.
 * Each icon tap logs an analytics entry, plays a bounce, then acts when the bounce ends.
 */
package app.screens;

import app.assets.ScreenManager;
import app.assets.SessionHolder;
import app.assets.Settings;
import app.assets.UiAssets;
import app.eval.BoardTable;
import app.eval.EvalStatsPanel;
import app.eval.GameInfoPanel;
import app.eval.WordLengthPanel;
import app.eval.WordPanel;
import app.eval.WordsEvalPanel;
import app.game.GameColors;
import app.game.GameSettings;
import app.game.InputHandler;
import app.game.LanguageSettings;
import app.game.Localizer;
import app.puzzle.Board;
import app.puzzle.BoardSize;
import app.puzzle.GameSession;
import app.ui.UiSkin;
import app.widgets.FittedLabel;
import app.layout.BoardLayout;
import generator.BoardGenerator;
import generator.Language;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;

public class ResultScreen extends GameScreen {

    protected EvalStatsPanel graphPanel;
    protected WordsEvalPanel questionPanel;
    protected WordLengthPanel scorePanel;
    protected GameSession roundData;
    /**
     * Set after recordStats has run, so the stats and score are counted once for this screen even
     * if show is called again.
     */
    protected boolean resultSaved;
    protected BoardTable boardActor;
    protected GameInfoPanel headerPanel;
    protected WordPanel navBar;
    protected Stage screenStage;
    /**
     * Rest scale of every icon except submit, and the scale those icons bounce back to.
     */
    private final float baseScale = 0.9f;
    private Image submitIcon, restartIcon, homeIcon, leaderboardIcon, achievementsIcon;
    private UiSkin labelStyle;

    /**
     * Results are read from roundData, the session passed in; labelStyle comes from the shared
     * SessionHolder session.
     */
    public ResultScreen(ScreenManager game, GameSession roundData, boolean tutorial) {
        super(game, roundData.getBoard(), tutorial);
        resultSaved = false;
        labelStyle = SessionHolder.INSTANCE.session;
        this.roundData = roundData;
    }

    /**
     * Picks a font size from the length of the translated text: more than 22 characters gives 11,
     * otherwise 16, and a null translation gives 16. Example: a 30-character caption gets 11.
     */
    private float fontSizeFor(String key) {
        String text = Localizer.INSTANCE.translate(key);
        return (text != null && text.length() > 22) ? 11f : 16f;
    }

    /**
     * Builds a 540 by 540 board cell at the bottom of the table. The board is touch-disabled and,
     * over one second, scales until its size is 210 while moving 155 right and 25 up in parallel.
     * Example: a board size of 420 gives a scale of 0.5.
     */
    private Table buildBoardTable() {
        Table boardTable = new Table().bottom();

        boardActor = new BoardTable(roundData, this);
        boardTable.setSize(540, 960);
        boardActor.setTouchable(Touchable.disabled);

        float scale = 210f / boardActor.getBoardSize();
        boardActor.addAction(Actions.parallel(
                Actions.scaleTo(scale, scale, 1f, Interpolation.pow2),
                Actions.moveBy(155f, 25f, 1f, Interpolation.swingIn)
        ));
        boardTable.add(boardActor).width(540f).height(540f);
        return boardTable;
    }

    /**
     * boardActor must exist before buildContent runs, since WordsEvalPanel receives it; the board
     * group is stacked last so it draws above the content.
     */
    private void buildLayout() {
        Table backgroundGroup = buildBackground();
        Table boardGroup = buildBoardTable();
        Table contentGroup = buildContent();

        screenStage.clear();

        Stack stack = new Stack();
        stack.setSize(GameColors.SCALE, 960);
        stack.add(backgroundGroup);
        stack.add(contentGroup);
        stack.add(boardGroup);
        screenStage.addActor(stack);
    }

    @Override
    public void show() {
        screenStage = new Stage(
                new StretchViewport(GameColors.SCALE, 960)
        );
        // Stats are recorded before the layout is built; screenStage must exist first, because
        // buildLayout clears and fills it.
        recordStats();
        buildLayout();
    }

    /**
     * Builds two rows: the icons and their captions, added in the same order so each caption sits
     * under its icon. reloadable adds the restart icon and its caption as a fifth column.
     */
    public Table buildButtonRow(boolean reloadable) {
        submitIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("submit"));
        submitIcon.setTouchable(Touchable.enabled);
        submitIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(
                        Localizer.INSTANCE.translate("analytics_eval_icon"),
                        Localizer.INSTANCE.translate("analytics_feedback")
                );

                // Clearing first lets a repeated tap restart the bounce instead of stacking
                // sequences. The feedback is sent only after the bounce ends, using the accepted
                // and rejected words from the evaluation list.
                submitIcon.clearActions();
                submitIcon.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f),
                        Actions.scaleTo(0.80999994f, 0.80999994f, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.controller.sendWordFeedback(questionPanel.getAcceptedWords(), questionPanel.getRejectedWords());
                            }
                        })));
            }
        });
        // The origin is set at the center so the bounce scales around the middle; submit rests at
        // about 0.81, smaller than the 0.9 of the other icons.
        submitIcon.setOrigin(submitIcon.getWidth() / 2f, submitIcon.getHeight() / 2f);
        submitIcon.setScale(0.80999994f);

        restartIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("restartIcon"));
        restartIcon.setTouchable(Touchable.enabled);
        restartIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(
                        Localizer.INSTANCE.translate("analytics_eval_icon"),
                        Localizer.INSTANCE.translate("analytics_restart")
                );
                // A second entry logs the settings of the new round as board type, game length and
                // game type, joined with |.
                game.controller.addEntry(
                        Localizer.INSTANCE.translate("analytics_game_start"),
                        GameSettings.INSTANCE.getBoardType().toString() + "|" +
                                GameSettings.INSTANCE.getGameLength().toString() + "|" +
                                GameSettings.INSTANCE.getGameType().toString()
                );

                restartIcon.clearActions();
                restartIcon.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
                        Actions.scaleTo(baseScale, baseScale, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Generates a new board of the current type in the language set in
                                // LanguageSettings and opens it in a TutorialScreen.
                                BoardSize type = GameSettings.INSTANCE.getBoardType();
                                BoardLayout generatedGame = BoardGenerator.loadGame(game.controller, type, Language.fromCode(LanguageSettings.INSTANCE.getLanguage()));
                                Board newSession = new Board(type, generatedGame.getGrid(), generatedGame.getWords());
                                game.show(new TutorialScreen(game, newSession));
                            }
                        })));
            }
        });
        restartIcon.setOrigin(restartIcon.getWidth() / 2f, restartIcon.getHeight() / 2f);
        restartIcon.setScale(baseScale);

        homeIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("home"));
        homeIcon.setTouchable(Touchable.enabled);
        homeIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(
                        Localizer.INSTANCE.translate("analytics_eval_icon"),
                        Localizer.INSTANCE.translate("analytics_home")
                );

                homeIcon.clearActions();
                homeIcon.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
                        Actions.scaleTo(baseScale, baseScale, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.show(new MenuScreen(game));
                            }
                        })));
            }
        });
        homeIcon.setOrigin(homeIcon.getWidth() / 2f, homeIcon.getHeight() / 2f);
        homeIcon.setScale(baseScale);

        leaderboardIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("LeaderboardIconBlack"));
        leaderboardIcon.setTouchable(Touchable.enabled);
        leaderboardIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(
                        Localizer.INSTANCE.translate("analytics_eval_icon"),
                        Localizer.INSTANCE.translate("analytics_leaderboard")
                );

                leaderboardIcon.clearActions();
                leaderboardIcon.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
                        Actions.scaleTo(baseScale, baseScale, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.controller.showLeaderboards();
                            }
                        })));
            }
        });
        leaderboardIcon.setOrigin(leaderboardIcon.getWidth() / 2f, leaderboardIcon.getHeight() / 2f);
        leaderboardIcon.setScale(baseScale);

        achievementsIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("AchievementsIconBlack"));
        achievementsIcon.setTouchable(Touchable.enabled);
        achievementsIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(
                        Localizer.INSTANCE.translate("analytics_eval_icon"),
                        Localizer.INSTANCE.translate("analytics_achievements")
                );

                achievementsIcon.clearActions();
                achievementsIcon.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
                        Actions.scaleTo(baseScale, baseScale, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.controller.showAchievements();
                            }
                        })));
            }
        });
        achievementsIcon.setOrigin(achievementsIcon.getWidth() / 2f, achievementsIcon.getHeight() / 2f);
        achievementsIcon.setScale(baseScale);

        Table table = new Table();
        table.row().padTop(0f);
        table.add(submitIcon).uniformX().expandX().bottom();
        if (reloadable) {
            table.add(restartIcon).uniformX().expandX().bottom();
        }
        table.add(homeIcon).uniformX().expandX().bottom();
        table.add(leaderboardIcon).uniformX().expandX().bottom();
        table.add(achievementsIcon).uniformX().expandX().bottom();

        List<FittedLabel> labels = new ArrayList<FittedLabel>();
        boolean multiline = false;
        // Caption width per column: 540/5 - 10 = 98 with restart, and 540/4 - 10 = 125 without it.
        float availableWidth = 540f / (reloadable ? 5 : 4) - 10f;
        FittedLabel sendLabel = new FittedLabel(Localizer.INSTANCE.translate("sending_text"), labelStyle, "TimesNewRomanN", fontSizeFor("sending_text"), availableWidth, true);
        labels.add(sendLabel);
        if (reloadable) {
            FittedLabel newGameLabel = new FittedLabel(Localizer.INSTANCE.translate("newgame_text"), labelStyle, "TimesNewRomanN", fontSizeFor("newgame_text"), availableWidth, true);
            labels.add(newGameLabel);
        }
        FittedLabel homeLabel = new FittedLabel(Localizer.INSTANCE.translate("home_text"), labelStyle, "TimesNewRomanN", fontSizeFor("home_text"), availableWidth, true);
        labels.add(homeLabel);
        FittedLabel leaderboardLabel = new FittedLabel(Localizer.INSTANCE.translate("leaderboard_text"), labelStyle, "TimesNewRomanN", fontSizeFor("leaderboard_text"), availableWidth, true);
        labels.add(leaderboardLabel);
        FittedLabel achievementsLabel = new FittedLabel(Localizer.INSTANCE.translate("achievements_text"), labelStyle, "TimesNewRomanN", fontSizeFor("achievements_text"), availableWidth, true);
        labels.add(achievementsLabel);
        for (FittedLabel l : labels) {
            int pos = l.getText().toString().indexOf(10); // 10 is the newline character
            if (pos != -1) {
                multiline = true;
                break;
            }
        }
        // The caption row is 35 high if any caption wraps onto a second line, otherwise 16.
        table.row().padBottom(6f).height(multiline ? 35f : 16f);
        for (FittedLabel l : labels) {
            table.add(l).center().expand();
        }
        return table;
    }

    /**
     * Running average: newAvg = (avg * n + pct) / (n + 1). Example: an average of 0.5 over 4 games
     * and a round finding 6 of 8 words (0.75) gives (2.0 + 0.75) / 5 = 0.55. Because this is float
     * division, a totalCount of 0 yields NaN or Infinity rather than an exception.
     */
    protected void recordStats() {

        if (!resultSaved) {
            // Update historical stats
            float foundCount = roundData.foundCount();
            float totalCount = roundData.totalCount();
            float roundPct = foundCount / totalCount;
            GameSettings settings = GameSettings.INSTANCE;
            float newAvg = (settings.averagePercentage * settings.gamesPlayed + roundPct)
                    / (settings.gamesPlayed + 1);
            settings.averagePercentage = newAvg;
            settings.gamesPlayed++;
            settings.totalScores += roundData.getScore();
            long durationMillis = settings.getGameLength().getDurationMs();
            // Adds whole minutes of the configured game length rather than the time actually
            // played; 90,000 ms adds 1.
            settings.spentTime += durationMillis / 60_000L;
            settings.save();

            // The score is submitted only when the session does not report finished; with Settings
            // paused it is capped, so 2000 becomes 1500.
            if (!roundData.isFinished()) {
                int score = roundData.getScore();
                if (Settings.INSTANCE.paused && score > 1500) {
                    score = 1500;
                }
                game.controller.submitScore(score);
            }
            resultSaved = true;
        }
    }

    @Override
    public InputProcessor getInputProcessor() {
        // Input goes to screenStage first; events it does not handle, such as back presses, fall
        // to an InputHandler that leads to the menu.
        InputProcessor backHandler = new InputHandler(game, new MenuScreen(game));
        return new InputMultiplexer(screenStage, backHandler);
    }

    /**
     * Rows from top to bottom: header 113 high, word-length panel 100 high, then the evaluation
     * list (310 by 625) beside a column of graph (340), a 230 spacer and the navBar (50), then the
     * button row with restart.
     */
    @Override
    protected Table buildContent() {
        Table contentTable = new Table();
        contentTable.setSize(540, 960);

        headerPanel = new GameInfoPanel(roundData);
        contentTable.row().height(113).width(540f);
        contentTable.add(headerPanel);

        scorePanel = new WordLengthPanel(roundData);
        contentTable.row().height(100).width(540f);
        contentTable.add(scorePanel);

        Table bottomRow = new Table();

        // navBar is created first because the evaluation panel takes it along with boardActor,
        // which buildBoardTable must already have set.
        navBar = new WordPanel(game);
        questionPanel = new WordsEvalPanel(roundData, boardActor, navBar, game);

        Table leftCol = new Table();
        leftCol.add(questionPanel).width(310f).height(625f).expandX();
        bottomRow.add(leftCol).left().top().expandX();

        Table rightCol = new Table();
        graphPanel = new EvalStatsPanel(roundData);
        rightCol.add(graphPanel).height(340);
        rightCol.row();
        rightCol.add().height(230);
        rightCol.row();
        rightCol.add(navBar).height(50).padLeft(10).padRight(10);
        bottomRow.add(rightCol).left().top();

        contentTable.row().width(540);
        contentTable.add(bottomRow);

        contentTable.row().width(540);
        contentTable.add(buildButtonRow(true));

        return contentTable;
    }

    @Override
    public void hide() {
        // Only screenStage is disposed, since this screen never creates the parent's stage or hud.
        screenStage.dispose();
    }

    /**
     * Only clears to black, then acts and draws screenStage; no timer or end-of-round checks run
     * here.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.f, 0.f, 0.f, 1.f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        screenStage.act(delta);
        screenStage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }
}
