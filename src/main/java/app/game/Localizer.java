/*
 * Looks up translated strings from the "data/game" bundle. The bundle is reloaded lazily whenever
 * the current language differs from the loaded one, so a language change takes effect on the next
 * translate call.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public enum Localizer {

	INSTANCE;
	
	private I18NBundle bundle;
	
	private String bundleLanguage;
	
	private void loadBundle(String language) {
		
		Gdx.app.error("GameProperties", "loadResourceBundle: " + language);
        
		bundle = I18NBundle.createBundle(
				Gdx.files.internal("data/game"), 
	        	new Locale(language) 
	        	);
		
		bundleLanguage = language;
	}
	
	public String translate(String key) {
		String language = LanguageSettings.INSTANCE.getLanguage();
		
		if (bundle == null || !language.equals(bundleLanguage)) {
			loadBundle(language);
		}
		
		return bundle.get(key);
	}
}
