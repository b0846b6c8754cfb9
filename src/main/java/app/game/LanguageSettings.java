/*
 * Picks the game's language code, and a stored non-empty setting always wins. Without one,
 * resolveLanguage returns "hu" once any game has been played. Before that, it maps the system
 * locale through Language or falls back to DEFAULT_LANGUAGE. setLanguage stores the choice and
 * saves all settings immediately.
 */
package app.game;

import generator.Language;

import java.util.Locale;

public enum LanguageSettings {

	INSTANCE;
	
	public static String DEFAULT_LANGUAGE = "en";
	
	public String getStoredLanguage() {
		GameSettings gs = GameSettings.INSTANCE;
		return (gs.gameLanguage != null && !"".equals(gs.gameLanguage)) ? gs.gameLanguage : null;
	}
	
	public String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}
	
	public String getLanguage() {
		return getStoredLanguage() != null ? getStoredLanguage() : resolveLanguage();
	}

	public String resolveLanguage() {
		if (GameSettings.INSTANCE.gamesPlayed > 0) {
			return "hu";
		} else {
			Language lang = Language.fromCode(getSystemLanguage());
			return lang != null ? lang.getProfile().getLabel() : DEFAULT_LANGUAGE;
		}
	}

	public void setLanguage(String language) {
		GameSettings.INSTANCE.gameLanguage = language;
		GameSettings.INSTANCE.save();
	}
}
