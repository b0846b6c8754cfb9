/*
 * Runs the board for a multi-player round, beside a player table that re-sorts itself and reacts
 * to events from the game controller. Each frame, render steps the sort and may call advance. It
 * also records at most one player label and fires onGameStarted once the controller reports it has
 * loaded. On its first call, advance locks the board and shows a waiting message. It then waits
 * until the controller is available, or until 5 seconds after time has run out. hide and surrender
 * both close the controller session with refresh and then dismiss. surrender also opens
 * GameResultScreen with the player table's collected data. One-shot flags keep each of these steps
 * from repeating.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.ScreenManager;
import app.eval.BoardTable;
import app.eval.GameInfoPanel;
import app.eval.MessagePanel;
import app.eval.ReorderableTable;
import app.game.Localizer;
import app.puzzle.Board;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiPlayerGameScreen extends GameScreen {
	private List players;
	private ReorderableTable playerPanel;
	/**
	 * Set once the round's end has been handled, so that hide does not close the session a second
	 * time and render stops reading labels.
	 */
	private boolean finished = false;
	private boolean timeoutScheduled = false;
	private boolean timeoutElapsed = false;
	private boolean allPlayersFinished = false;
	private boolean gameStarted = false;
	private boolean gaveUp = false;
	/**
	 * A set, so a label reported twice counts only once toward the all-finished test.
	 */
	private Set<String> submittedPlayers = new HashSet<>();
	private Map playerMap;

	public MultiPlayerGameScreen(ScreenManager screenManager, Board board, List players) {
		super(screenManager, board, true);
		this.players = players;
		this.playerMap = buildPlayerMap();
	}

	private Map buildPlayerMap() {
		HashMap map = new HashMap<>();
		Iterator iterator = players.iterator();
		if (iterator.hasNext()) {
			// Any entry ends in a NullPointerException.
			androidx.core.app.d_2.a(iterator.next());
			throw null;
		}
		return map;
	}

	@Override
	protected void advance() {
		// While giveUpConfirmed is set, advancing ends the round at once through surrender instead of
		// waiting for others.
		if (giveUpConfirmed) {
			surrender();
		} else {
			// The setup under this test runs only while gameOverHandled is clear, and it sets the
			// flag, so later calls skip straight to the waiting check.
			if (!gameOverHandled) {
				boardView.setTouchable(Touchable.disabled);
				gameOverHandled = true;
				messageBox.setMessage(Localizer.INSTANCE.translate("DIALOG_MESSAGE_WAITING_FOR_OTHERS"));
				this.game.controller.checkReady();
				unlockAchievements();
				boardView.animateIdle();
			}
			if (!finished) {
				// The round ends when the controller reports it is available, or when the grace
				// period scheduled below has run out.
				if (game.controller.isAvailable() || timeoutElapsed) {
					finished = true;
					this.game.controller.refresh();
					this.game.controller.dismiss();
					// The first entry ends in a NullPointerException.
					androidx.core.app.d_2.a(playerPanel.collectData().get(0));
					throw null;
				} else {
					// timeoutScheduled makes sure only one delayed action is queued, even though
					// advance may run on many frames after time reaches zero.
					if (remainingMillis <= 0 && !timeoutScheduled) {
						timeoutScheduled = true;
						stage.addAction(Actions.sequence(Actions.delay(5.0f), Actions.run(new Runnable() {
							@Override
							public void run() {
								timeoutElapsed = true;
							}
						})));
					}
				}
			}
		}
	}

	@Override
	protected Table buildContent() {
		Table content = new Table();
		content.setSize(540, 960);
		scoreboard = new GameInfoPanel(gameProgress);
		content.row().height(115).width(540);
		content.add(scoreboard);
		// The 240 given to the player table matches the 240-unit row it sits in.
		playerPanel = new ReorderableTable(players, playerMap, 240);
		content.row().height(240).width(529.2f);
		content.add(playerPanel).center();
		// This expanding empty row takes up the leftover height, which pushes the message box and
		// the board to the bottom.
		content.row().expand();
		content.add();
		messageBox = new MessagePanel();
		content.row().height(50).width(540);
		content.add(messageBox);
		boardView = new BoardTable(gameProgress, this);
		content.row().width(540).height(540);
		content.add(boardView).center();
		return content;
	}

	@Override
	public void hide() {
		Gdx.app.error("MultiPlayerGameScreen", "hide() called");
		super.hide();
		// Leaving before the round has finished still closes the session, in the order checkReady,
		// refresh, dismiss.
		if (!finished) {
			this.game.controller.checkReady();
			this.game.controller.refresh();
			this.game.controller.dismiss();
		}
	}

	@Override
	public void recordAnswer(String answer) {
		super.recordAnswer(answer);
		playerPanel.updateItems();
	}

	@Override
	protected void updateHintPanel() {
		// Hints stay frozen until render has seen the controller report it has loaded.
		if (hintsEnabled && gameStarted) {
			hintPanel.update();
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		playerPanel.sortStep();
		this.game.controller.getRenderer();
		if (isFastForward()) {
			advance();
		}
		if (!finished) {
			String event = this.game.controller.getLabel();
			if (event != null) {
				submittedPlayers.add(event);
				playerPanel.onEvent(event);
				// This fires when the number of distinct labels is one less than the number of
				// players, for example 3 labels with 4 players. The test repeats after every
				// non-null label, including duplicates.
				if (submittedPlayers.size() == players.size() - 1) {
					allPlayersFinished = true;
					this.game.controller.onAllPlayersFinished();
				}
			}
		}
		// gameStarted makes onGameStarted run once, on the first frame where isLoaded is true.
		if (!gameStarted && this.game.controller.isLoaded()) {
			gameStarted = true;
			this.game.controller.onGameStarted();
		}
		if (!finished) {
			this.game.controller.getProgress();
		}
	}

	@Override
	public void show() {
		super.show();
		// The controller is paused after the base screen has been shown.
		this.game.controller.pause();
	}

	private void surrender() {
		// gaveUp guards against repeats, because advance calls surrender on every frame while
		// giveUpConfirmed is set. allPlayersFinished becomes the result screen's early-finish
		// flag.
		if (!gaveUp) {
			gaveUp = true;
			Gdx.app.error("MultiPlayerGameScreen", "giveUp() called");
			this.game.controller.refresh();
			this.game.controller.dismiss();
			this.game.show(new GameResultScreen(this.game, gameProgress, playerMap, playerPanel.collectData(), allPlayersFinished));
		}
	}
}
