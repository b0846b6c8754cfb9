/*
 * Runs a timed word round on the board. show builds the stage and the TimerStage hud and lays out
 * the subclass content; render then acts, draws, ticks the clock and decides when the round ends.
 * The clock holds the configured game length and only starts counting once scheduleTimestamp
 * stamps lastTickMillis. Found answers arrive through recordAnswer, which sets scoreChanged.
 * render then checks whether any words remain and, if none do, switches to fast-forward, which
 * speeds the clock until advance passes the GameSession to a ResultScreen. The boolean fields
 * carry this state from one render frame to the next.
 */
package app.screens;

import app.assets.GameControl;
import app.assets.ScreenManager;
import app.assets.Settings;
import app.assets.UiAssets;
import app.eval.BoardTable;
import app.eval.FoundWordsPanel;
import app.eval.GameInfoPanel;
import app.eval.HintWidget;
import app.eval.MessagePanel;
import app.eval.TimerStage;
import app.game.GameColors;
import app.game.GameSettings;
import app.game.InputHandler;
import app.game.Localizer;
import app.puzzle.Board;
import app.puzzle.GameSession;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.path.Path;

public abstract class GameScreen extends BaseScreen {

    protected GameSession gameProgress;
    protected Board session;
    protected Stage stage;
    protected TimerStage hud;
    protected MessagePanel messageBox;
    protected GameInfoPanel scoreboard;
    protected BoardTable boardView;
    protected FoundWordsPanel popup;
    protected HintWidget hintPanel;
    /**
     * Wall-clock time of the previous tick; -1 means the clock has not started, and tickRemaining
     * keeps returning the full game length.
     */
    protected long lastTickMillis = -1L;
    /**
     * Time left in ms; it may go below zero, while updateTimer displays it clamped at 0.
     */
    protected long remainingMillis;
    protected boolean timerStopped = false;
    protected boolean hintsShown = false;
    /**
     * Set once no words remain; it makes the clock run 50 times faster and changes how advance
     * ends the round.
     */
    protected boolean fastForward = false;
    /**
     * Guards advance so the end of the round is handled once, although render checks the end
     * condition every frame.
     */
    protected boolean gameOverHandled = false;
    /**
     * Raised by recordAnswer and cleared by render after it has scrolled the found-word popup and
     * checked whether any words remain.
     */
    protected boolean scoreChanged = false;
    protected boolean hintsEnabled = true;
    protected boolean dialogOpened = false;
    protected boolean giveUpConfirmed = false;

    /**
     * Wraps the board in a new GameSession, passing the tutorial flag through as given.
     */
    public GameScreen(ScreenManager game, Board session, boolean tutorial) {
        super(game);
        this.session = session;
        this.gameProgress = new GameSession(session, tutorial);
    }

    @Override
    public void show() {
        // The stage and hud share a virtual size of GameColors.SCALE by 960, stretched to the
        // window. buildLayout must run after both exist, because it fills the stage and hands the
        // scoreboard to the hud.
        stage = new Stage(new StretchViewport(GameColors.SCALE, 960));
        float hudY = 960;
        hud = new TimerStage(new StretchViewport(GameColors.SCALE, hudY));
        buildLayout();

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.f, 0.f, 0.f, 1.f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        hud.act(delta);
        stage.draw();
        // Keeps ticking until the round is handled and the clock is at zero; after a fast-forward
        // advance, the clock keeps draining while the tap-to-continue prompt shows.
        if (!gameOverHandled || remainingMillis > 0L) {
            updateTimer();
        }

        // The controller's give-up answer is read afresh every frame and feeds the end check
        // below.
        giveUpConfirmed = game.controller.consumeGiveUp();

        // The round ends when time runs out, the player gives up, or fast-forward meets a stopped
        // timer.
        if (remainingMillis <= 0 || giveUpConfirmed || (fastForward && timerStopped)) {
            // Tutorial rounds wait on the controller's dialog state. The dialogOpened flag makes
            // sure extra time is offered only once, because render runs every frame.
            if (!giveUpConfirmed && !fastForward && isTutorialMode()) {

                switch (game.controller.getAdState()) {
                    case DIALOG_NOT_OPENED: {
                        if(!dialogOpened) {
                            dialogOpened = true;
                            game.controller.offerExtraTime();
                        }
                        break;
                    }
                    // Declining the extra time ends the round normally; a rewarded video instead
                    // calls the onSessionEnd hook, which does nothing in this class.
                    case VIDEO_AD_CANCELED:
                        advance();
                        break;
                    case VIDEO_AD_REWARDED:
                        onSessionEnd();
                        break;
                    default:
                        break;
                }
            } else {
                advance();
            }
        }

        // Until the start is shown, the board stays locked under a waiting message. It unlocks
        // once the session is not finished or the controller reports loaded; the clock is then
        // stamped one second later and the start or tutorial message is shown, all only once.
        if (!hintsShown) {
            boardView.setTouchable(Touchable.disabled);
            messageBox.setMessage(Localizer.INSTANCE.translate("DIALOG_MESSAGE_WAITING_FOR_OTHERS"));
            if (!gameProgress.isFinished() || game.controller.isLoaded()) {
                boardView.setTouchable(Touchable.enabled);
                scheduleTimestamp(1f);
                if (gameProgress.isFinished() || GameSettings.INSTANCE.tutorialWatched) {
                    messageBox.setMessage(Localizer.INSTANCE.translate("DIALOG_MESSAGE_LET_S_START"));
                } else {
                    messageBox.setMessage(Localizer.INSTANCE.translate("tutorial_game_message"));
                }
                hintsShown = true;
            }
        }

        // The popup, if a subclass built one, is scrolled so the newest found word is visible.
        if (scoreChanged) {
            if (popup != null) {
                popup.scrollToBottom();
            }
            scoreChanged = false;

            // nothing left to find: run out the clock and lock the board
            if (gameProgress.remainingCount() == 0) {
                fastForward = true;
                boardView.setTouchable(Touchable.disabled);
            }
        }

        updateHintPanel();
    }

    protected void updateHintPanel() {
        if (hintsEnabled) {
            hintPanel.update();
        }
    }

    /**
     * Ends the round once. Without fast-forward it goes straight to a ResultScreen; with it, the
     * board plays its victory animation and a stage listener waits for any touch before opening
     * the ResultScreen.
     */
    protected void advance() {

        if (!gameOverHandled) {
            gameOverHandled = true;
            unlockAchievements();

            if (!fastForward) {
                game.show(new ResultScreen(game, gameProgress, false));
            } else {
                messageBox.setMessage(Localizer.INSTANCE.translate("DIALOG_MESSAGE_TAP_TO_CONTINUE"));
                stage.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        game.show(new ResultScreen(game, gameProgress, false));
                        return true;
                    }

                });
                boardView.animateVictory();
            }
        }
    }

    /**
     * Every handled round increments the three games counters. Only a fast-forward round, where no
     * words remained, also unlocks the first level achievement and increments the other four.
     * Achievement IDs come from the Localizer.
     */
    protected void unlockAchievements() {
        GameControl c = game.controller;
        c.incrementAchievement(Localizer.INSTANCE.translate("ACHV_GAMES1"), 1);
        c.incrementAchievement(Localizer.INSTANCE.translate("ACHV_GAMES2"), 1);
        c.incrementAchievement(Localizer.INSTANCE.translate("ACHV_GAMES3"), 1);
        if (fastForward) {
            c.unlockAchievement(Localizer.INSTANCE.translate("ACHV_LEVEL1"));
            c.incrementAchievement(Localizer.INSTANCE.translate("ACHV_LEVEL2"), 1);
            c.incrementAchievement(Localizer.INSTANCE.translate("ACHV_LEVEL3"), 1);
            c.incrementAchievement(Localizer.INSTANCE.translate("ACHV_LEVEL4"), 1);
            c.incrementAchievement(Localizer.INSTANCE.translate("ACHV_LEVEL5"), 1);
        }
    }

    // Hook for subclasses, called when a rewarded video has been watched
    public void onSessionEnd() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
        stage.dispose();
        hud.dispose();
    }

    @Override
    public InputProcessor getInputProcessor() {
        // InputMultiplexer offers events to the stage first; events it does not handle go to an
        // InputHandler built with a ResultScreen for this session.
        InputProcessor backHandler = new InputHandler(game, new ResultScreen(game, gameProgress, false));
        return new InputMultiplexer(stage, backHandler);
    }

    protected abstract Table buildContent();

    /**
     * Clears the stage, then stacks the background under the subclass content at GameColors.SCALE
     * by 960. The hint icon, when enabled, is added after the stack so it draws on top.
     * buildContent must have assigned scoreboard before hud.setTimer is called.
     */
    private void buildLayout() {

        Table backgroundGroup = buildBackground();
        Table contentGroup = buildContent();

        stage.clear();

        Stack stack = new Stack();
        stack.setSize(GameColors.SCALE, 960);
        stack.add(backgroundGroup);
        stack.add(contentGroup);
        stage.addActor(stack);

        if (hintsEnabled) {
            hintPanel = new HintWidget(this);
            stage.addActor(hintPanel.getHintIcon());
        }

        hud.setTimer(scoreboard);
        addHints();
    }

    /**
     * Only when Settings.INSTANCE.paused is set, adds two fully transparent but touchable hint
     * images at y 543. Their x offsets are 0 and 70 from the left edge of a centered 540-wide
     * column.
     */
    public void addHints() {
        if (Settings.INSTANCE.paused) {
            Actor blue = new Image(UiAssets.INSTANCE.getAtlas().findRegion("Hint"));
            blue.setPosition((GameColors.SCALE - 540.0f) / 2.0f + 0, 543);
            blue.setVisible(true);
            blue.getColor().a = 0;
            blue.setTouchable(Touchable.enabled);
            blue.setScale(1.0f);
            blue.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Picks a random unfound path; null means none remain. This image shows the
                    // word, submits it as a guess and records it, while the second image only
                    // shows the word.
                    Path path = gameProgress.pickRandomRemaining();
                    if (path != null) {
                        messageBox.getLabel().setText(path.getWord());
                        gameProgress.guess(path.getWord());
                        recordAnswer(path.getWord());
                    }
                }
            });
            stage.addActor(blue);

            Actor orange = new Image(UiAssets.INSTANCE.getAtlas().findRegion("Hint"));
            orange.setPosition((GameColors.SCALE - 540.0f) / 2.0f + 70, 543);
            orange.setVisible(true);
            orange.getColor().a = 0;
            orange.setTouchable(Touchable.enabled);
            orange.setScale(1.0f);
            orange.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Path path = gameProgress.pickRandomRemaining();
                    if (path != null) {
                        messageBox.getLabel().setText(path.getWord());
                    }
                }
            });
            stage.addActor(orange);
        }
    }

    public ScreenManager getGame() {
        return game;
    }

    public BoardTable getBoardView() {
        return boardView;
    }

    /**
     * Returns the full game length while the clock has not started or is stopped; otherwise it
     * subtracts the elapsed wall-clock time. Example: 16 ms since the last tick, in fast-forward
     * with the session unfinished, becomes 800 ms. Each such tick also adds a penalty and
     * refreshes the best score.
     */
    private long tickRemaining() {
        long remaining;
        if (lastTickMillis == -1L || timerStopped) {
            remaining = GameSettings.INSTANCE.getGameLength().getDurationMs();
        } else {
            long now = TimeUtils.millis();
            long dt = now - lastTickMillis;
            // once everything is found the clock runs 50 times faster
            if (fastForward && !gameProgress.isFinished()) {
                dt *= 50;
                gameProgress.addPenalty();
                scoreboard.updateBest();
            }
            lastTickMillis = now;
            remaining = remainingMillis - dt;
        }
        // The new value is stored so the next tick subtracts from it.
        remainingMillis = remaining;
        return remaining;
    }

    /**
     * Clamps only the displayed value to 0, so -300 shows as 0, while remainingMillis keeps the
     * negative value that the end check in render reads.
     */
    private void updateTimer() {
        long leftMillis = tickRemaining();
        if (leftMillis <= 0) {
            leftMillis = 0;
        }
        scoreboard.updateTimer(leftMillis, timerStopped);
        hud.updateTimer(leftMillis);
    }

    public Stage getStage() {
        return stage;
    }
    public boolean isFastForward() {
        return fastForward;
    }

    public boolean isGameOver() {
        return gameOverHandled;
    }

    public void showMessage(String msg) {
        messageBox.showSuccessText(msg);
    }

    public void showAlert(String string) {
        messageBox.showShortWordAlert(string);
    }

    public void showNotice(String string) {
        messageBox.showLowerCaseText(string);
    }

    /**
     * Updates the score with the answer, shows it in the message box and sets scoreChanged so the
     * next render checks whether any words remain. When the session reports finished, the answer
     * is also passed to the controller's removeItem.
     */
    public void recordAnswer(String answer) {
        scoreboard.updateScore(answer);
        messageBox.showErrorText(answer);
        scoreChanged = true;
        if (gameProgress.isFinished()) {
            game.controller.removeItem(answer);
        }
    }

    public void refreshBoard() {
        boardView.showWordPair();
    }

    /**
     * boardView is null until a subclass builds its content, hence the check before resetting
     * tiles.
     */
    @Override
    public void resume() {
        super.resume();
        if (boardView != null) {
            boardView.getController().resetTiles();
        }
    }

    /**
     * Returns false in this class, so render always takes the direct advance path; subclasses that
     * return true get the extra-time offer.
     */
    public boolean isTutorialMode() {
        return false;
    }

    /**
     * Stamps lastTickMillis after the delay through a stage action, so the clock counts from that
     * moment rather than from the first frame.
     */
    private void scheduleTimestamp(float delay) {
        stage.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        lastTickMillis = TimeUtils.millis();
                    }
                })
        ));
    }
}
