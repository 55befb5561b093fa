/*
 * Reads the chosen provider from the default shared preferences and hands the text to that
 * provider's class, converting the source code to the provider's language value first while
 * passing the target code unchanged.
 */
package com.velvatia.japaneseenglishtranslator.language;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Translator {
	public static final String BAD_TRANSLATION_MSG = "[Translation unavailable]";
	
	private Translator(Activity activity) {		
	}
	
	static String translate(Activity activity, String sourceLanguageCode, String targetLanguageCode, String sourceText){
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// With no stored choice the default is Google Translate; matching is exact, so any other
		// stored string yields BAD_TRANSLATION_MSG.
		String provider = sharedPrefs.getString("preference_translator", "Google Translate");
		
		if (provider.equals("Bing Translator")) {
			return TranslatorBing.translate(
					TranslatorBing.toLanguage(LanguageCodeHelper.getTranslationLanguageName(activity.getBaseContext(), sourceLanguageCode)), 
					targetLanguageCode, 
					sourceText);
		}
		else if (provider.equals("Google Translate")) {
			return TranslatorGoogle.translate(activity,
					TranslatorGoogle.toLanguage(LanguageCodeHelper.getTranslationLanguageName(activity.getBaseContext(), sourceLanguageCode)), 
					targetLanguageCode, 
					sourceText);
		}
		else
			return BAD_TRANSLATION_MSG;
	}
	
}
