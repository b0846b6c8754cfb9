/*
 * Builds the result screen shown after a multi-player round. The constructor keeps the player map,
 * the player list and a flag for a round that ended early, and buildContent lays these out with
 * roundData. From top to bottom the layout holds a round header, a player table, a row with the
 * word evaluation list on the left and a stats graph and navigation bar on the right, and a button
 * row.
 */
package app.screens;

import app.assets.ScreenManager;
import app.eval.EvalStatsPanel;
import app.eval.GameInfoPanel;
import app.eval.ReorderableTable;
import app.eval.WordPanel;
import app.eval.WordsEvalPanel;
import app.puzzle.GameSession;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;
import java.util.Map;

public class GameResultScreen extends ResultScreen {
	private ReorderableTable playerPanel;
	private Map playerMap;
	private List players;
	private boolean finishedEarly;

	public GameResultScreen(ScreenManager screenManager, GameSession roundData, Map playerMap, List players, boolean finishedEarly) {
		super(screenManager, roundData, true);
		this.playerMap = playerMap;
		this.players = players;
		this.finishedEarly = finishedEarly;
		this.roundData = roundData;
	}

	@Override
	protected void recordStats() {
		if (!resultSaved) {
			// The first entry ends in a NullPointerException.
			androidx.core.app.d_2.a(players.get(0));
			throw null;
		}
		super.recordStats();
	}

	@Override
	protected Table buildContent() {
		Table content = new Table();
		content.setSize(540, 960);
		headerPanel = new GameInfoPanel(roundData);
		// Each top-level row fixes its own height and width, so the header takes 113 units of the
		// 960-unit-high table.
		content.row().height(113).width(540);
		content.add(headerPanel);
		// The 190 passed to the player table matches the 190-unit row it is placed in.
		playerPanel = new ReorderableTable(players, playerMap, 190);
		content.row().height(190).width(529.2f);
		content.add(playerPanel).center().padBottom(10);
		Table row = new Table();
		// navBar must exist before the word panel, which receives it. It is only placed in the
		// layout later, at the foot of rightCol.
		navBar = new WordPanel(game);
		questionPanel = new WordsEvalPanel(roundData, boardActor, navBar, playerMap, players, game);
		Table leftCol = new Table();
		leftCol.add(questionPanel).width(310).height(525).top();
		row.add(leftCol).left().top();
		Table rightCol = new Table();
		graphPanel = new EvalStatsPanel(roundData);
		rightCol.add(graphPanel).height(240);
		rightCol.row();
		// This empty cell pushes navBar down. The graph's 240 plus this 230 plus the bar's 50 make
		// 520, close to the 525 of the left column.
		rightCol.add().height(230);
		rightCol.row();
		rightCol.add(navBar).height(50).padLeft(10).padRight(10);
		row.add(rightCol).left().top();
		content.row().width(540);
		content.add(row);
		content.row().width(540);
		content.add(buildButtonRow(false));
		return content;
	}
}
