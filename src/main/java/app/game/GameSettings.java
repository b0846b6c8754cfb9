/*
 * Process-wide settings holder backed by libGDX Preferences stored under "wordpuzzle.prefs". load
 * copies stored values into the public fields and clamps volumes and indices into range. Callers
 * then edit the fields, and save writes them back and flushes. The constructor opens the
 * Preferences, so Gdx.app must exist before INSTANCE is first used. The getters turn the index
 * fields into BoardSize, GameLength and GameMode constants.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.util.concurrent.TimeUnit;

import app.puzzle.BoardSize;
import app.puzzle.GameLength;
import app.puzzle.GameMode;

public enum GameSettings {

	INSTANCE;
	
	public boolean sound;
	public boolean music;
	public float soundVolume;
	public float musicVolume;
	
	/**
	 * These defaults hold only until load runs, which sets boardType to the stored value or 0 and
	 * gameLength to the stored value or 1.
	 */
	public int boardType = 1;
	public int gameLength = 0;
	public int gameType = 0;
	public boolean showFpsCounter;
	public boolean useMonochromeShader;
	public int gamesPlayed;
	public long totalScores;
	public float averagePercentage;
	public long spentTime;
	public boolean tutorialWatched;
	public String gameLanguage;
	public long installationDate;
	public boolean appRated;
	public boolean showAppRateDialog;

	/**
	 * Indexes values() directly, so an index past the last constant throws
	 * ArrayIndexOutOfBoundsException. load clamps boardType to 0..2.
	 */
	public BoardSize getBoardType() {
		return BoardSize.values()[boardType];
	}
	
	public GameLength getGameLength() {
		return GameLength.values()[gameLength];
	}
	
	public GameMode getGameType() {
		return GameMode.values()[gameType];
	}

	private Preferences preferences;

	private GameSettings() {
		preferences = Gdx.app.getPreferences("wordpuzzle.prefs");
	}

	public void load() {
		sound = preferences.getBoolean("sound", true);
		music = preferences.getBoolean("music", true);
		
		// Out-of-range stored volumes are clamped: 1.4 becomes 1.0 and -0.2 becomes 0.0.
		soundVolume = MathUtils.clamp(preferences.getFloat("volSound", 0.5f), 0.0f, 1.0f);
		musicVolume = MathUtils.clamp(preferences.getFloat("volMusic", 0.5f), 0.0f, 1.0f);
		
		boardType = MathUtils.clamp(preferences.getInteger("boardType", 0), 0, 2);
		
		gameLength = MathUtils.clamp(preferences.getInteger("gameLength", 1),0, 3);
		// gameType is always reset to 0 here. save writes a "gameType" key, but load does not read
		// it back.
		gameType = 0;
		showFpsCounter = preferences.getBoolean("showFpsCounter", false);
		useMonochromeShader = preferences.getBoolean("useMonochromeShader", false);
		
		// With no stored date, the current time becomes the installation date, and the next save
		// persists it.
		installationDate = preferences.getLong("installationDate", System.currentTimeMillis());
		
		appRated = preferences.getBoolean("appRated", false);
		showAppRateDialog = preferences.getBoolean("showAppRateDialog", false);
		
		gamesPlayed = preferences.getInteger("allGames", 0);
		spentTime = preferences.getLong("spentTime", 0L);
		totalScores = preferences.getLong("allScores", 0L);
		averagePercentage = preferences.getFloat("avgPercentage", 0f);
		// Anyone who has played at least one game counts as having watched the tutorial, whatever
		// the stored flag says.
		tutorialWatched = gamesPlayed == 0 ? preferences.getBoolean("tutorialWatched", false) : true;
		// LanguageSettings treats a null or empty value here as no stored language.
		gameLanguage = preferences.getString("gameLanguage");
	}

	public void save() {
		//Save standard settings.
		preferences.putBoolean("sound", sound);
		preferences.putBoolean("music", music);
		preferences.putFloat("volSound", soundVolume);
		preferences.putFloat("volMusic", musicVolume);
		preferences.putInteger("boardType", boardType);
		preferences.putInteger("gameLength", gameLength);
		preferences.putInteger("gameType", gameType);
		preferences.putBoolean("showFpsCounter", showFpsCounter);
		preferences.putBoolean("useMonochromeShader", useMonochromeShader);
		
		preferences.putLong("installationDate", installationDate);
		preferences.putBoolean("appRated", appRated);
		// Whole days since installation, truncated: 5 days and 23 hours gives 5.
		long daysLive = TimeUnit.DAYS.convert(System.currentTimeMillis() - GameSettings.INSTANCE.installationDate, TimeUnit.MILLISECONDS);
		// Once true, the flag stays true. Otherwise it is set only when the app is unrated, more
		// than 5 days old, and gamesPlayed is at least 30 and a multiple of 10. So 40 games on day
		// 6 sets it, while 35 games, or any count on day 5, does not.
		showAppRateDialog = showAppRateDialog ? true : !appRated && daysLive > 5 ? gamesPlayed >= 30 && gamesPlayed % 10 == 0 : false;
		preferences.putBoolean("showAppRateDialog", showAppRateDialog);
		
		//Store game stats.
		preferences.putInteger("allGames", gamesPlayed);
		preferences.putLong("spentTime", spentTime);
		preferences.putLong("allScores", totalScores);
		preferences.putFloat("avgPercentage", averagePercentage);
		preferences.putBoolean("tutorialWatched", tutorialWatched);
		
		preferences.putString("gameLanguage", gameLanguage);
		// The put calls are not persisted until this flush.
		preferences.flush();
	}
}
