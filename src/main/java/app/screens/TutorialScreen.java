/*
 * Runs a single-player tutorial round with a word-length guide, a list of found words and a hand
 * icon that traces a word across the board. render calls animateHint every frame. animateHint
 * builds the looping animation once, and only while the tutorial is not marked as watched. When an
 * answer comes in while the icon is visible, recordAnswer stops the animation and shows a dialog.
 * onSessionEnd stops the timer and resets the remaining time to the full game length.
 * isTutorialMode reports true until that happens.
 */
package app.screens;

import app.assets.ScreenManager;
import app.assets.UiAssets;
import app.eval.BoardTable;
import app.eval.FoundWordsPanel;
import app.eval.GameInfoPanel;
import app.eval.MessagePanel;
import app.eval.WordLengthPanel;
import app.game.GameSettings;
import app.game.Localizer;
import app.path.Cell2;
import app.path.Path;
import app.puzzle.AdState;
import app.puzzle.Board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;


public class TutorialScreen extends GameScreen {
	private WordLengthPanel tutorialText;
	private Image touchIcon;
	private Image noTouchIcon;
	private Stack iconStack;
	private boolean animationStarted = false;

	public TutorialScreen(ScreenManager screenManager, Board board) {
		super(screenManager, board, false);
		screenManager.controller.setAdState(AdState.DIALOG_NOT_OPENED);
	}

	private void animateHint() {
		if (!GameSettings.INSTANCE.tutorialWatched) {
			// animationStarted keeps the looping animation from being built and added again on
			// later frames.
			if (!animationStarted) {
				// The icon visits the cells of this path in order.
				Path words = session.pickWord(4);
				animationStarted = true;
				boolean start = true;
				// The declared type is ParallelAction, but the object is a SequenceAction, so its
				// steps run one after another.
				ParallelAction sequence = new SequenceAction();
				float boardScale = boardView.getScaleX();
				float boardYScale = boardView.getScaleY();
				for (Cell2 cell : words.getCells()) {
					Actor button = boardView.getButtons()[cell.getRow()][cell.getColumn()];
					// The icon is centred on the button, then shifted right by 15% of its scaled
					// width and down by 25% of its scaled height. At a board scale of 1, an icon
					// 40 wide moves 6 units right of centre.
					float x = button.getX() + button.getWidth() * boardScale / 2 - noTouchIcon.getWidth() * boardScale / 2 + noTouchIcon.getWidth() * boardScale * 0.15f;
					float y = button.getY() + button.getHeight() * boardYScale / 2 - noTouchIcon.getHeight() * boardYScale / 2 - noTouchIcon.getHeight() * boardYScale * 0.25f;
					// At the first cell, the stack jumps there instantly and appears, then shrinks
					// to 0.8 to mimic a press before the touch icon shows. Each later cell is
					// reached by a 0.7-second glide.
					if (start) {
						sequence.addAction(Actions.moveTo(x, y, 0));
						sequence.addAction(Actions.run(new Runnable() {
							@Override
							public void run() {
								iconStack.setVisible(true);
							}
						}));
						sequence.addAction(Actions.delay(0.5f));
						sequence.addAction(Actions.scaleTo(0.8f, 0.8f, 0.3f));
						sequence.addAction(Actions.run(new Runnable() {
							@Override
							public void run() {
								touchIcon.setVisible(true);
							}
						}));
						sequence.addAction(Actions.delay(0.4f));
						start = false;
					} else {
						sequence.addAction(Actions.moveTo(x, y, 0.7f));
					}
				}
				// After the last cell, the press is released: the touch icon hides and the stack
				// scales back to 1.
				sequence.addAction(Actions.delay(0.4f));
				sequence.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						touchIcon.setVisible(false);
					}
				}));
				sequence.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f));
				sequence.addAction(Actions.delay(0.5f));
				// The first loop starts after a 1-second wait. Forever then repeats the whole
				// trace with a 0.3-second pause between runs.
				iconStack.addAction(Actions.sequence(Actions.delay(1.0f), Actions.forever(Actions.sequence(Actions.sequence(sequence), Actions.delay(0.3f)))));
			}
		}
	}

	@Override
	protected Table buildContent() {
		Table content = new Table();
		content.setSize(540, 960);
		scoreboard = new GameInfoPanel(gameProgress, true, this);
		content.row().height(115).width(540);
		content.add(scoreboard);
		tutorialText = new WordLengthPanel(gameProgress);
		content.row().height(100).width(540);
		content.add(tutorialText);
		popup = new FoundWordsPanel(gameProgress);
		content.row().width(540).expandY();
		content.add(popup);
		messageBox = new MessagePanel();
		content.row().height(50).width(540);
		content.add(messageBox);
		touchIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("touch_black_36dp"));
		// Both icons have touch disabled, so they never intercept input meant for the board
		// buttons underneath.
		touchIcon.setTouchable(Touchable.disabled);
		touchIcon.setOrigin(touchIcon.getWidth() / 2, touchIcon.getHeight() / 2);
		touchIcon.setVisible(false);
		noTouchIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("no_touch_yet_black_36dp"));
		noTouchIcon.setTouchable(Touchable.disabled);
		noTouchIcon.setOrigin(noTouchIcon.getWidth() / 2, noTouchIcon.getHeight() / 2);
		noTouchIcon.setVisible(true);
		iconStack = new Stack();
		// Transform is turned on so that the scaleTo actions resize the drawn children of the
		// stack.
		iconStack.setTransform(true);
		iconStack.setVisible(false);
		iconStack.add(noTouchIcon);
		iconStack.add(touchIcon);
		iconStack.setOrigin(iconStack.getWidth() / 2, iconStack.getHeight() / 2);
		boardView = new BoardTable(gameProgress, this);
		// The stack is added to the board view, so the button coordinates used in animateHint
		// apply to it.
		boardView.addActor(iconStack);
		content.row().width(540).height(540);
		content.add(boardView).center();
		return content;
	}

	@Override
	public void recordAnswer(String answer) {
		super.recordAnswer(answer);
		popup.refresh();
		tutorialText.onWordAccepted(answer);
		// The dialog shows only while the hint is visible. The stack is hidden right after, so
		// later answers skip this block.
		if (iconStack.isVisible()) {
			// Actions are cleared on both the board and the stack, so the forever loop cannot make
			// the icon visible again.
			boardView.clearActions();
			iconStack.clearActions();
			iconStack.setVisible(false);
			this.game.controller.showDialog(Localizer.INSTANCE.translate("tutorial_ingame_dialog_title"), Localizer.INSTANCE.translate("tutorial_ingame_dialog_text"), "achievement");
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		animateHint();
	}

	@Override
	public boolean isTutorialMode() {
		// This returns true until onSessionEnd sets timerStopped.
		return !timerStopped;
	}

	@Override
	public void onSessionEnd() {
		timerStopped = true;
		// The remaining time is reset to the full game length, not left at its end-of-round value.
		this.remainingMillis = GameSettings.INSTANCE.getGameLength().getDurationMs();
	}
}
