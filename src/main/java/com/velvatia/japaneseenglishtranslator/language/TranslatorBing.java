/*
 * Wraps microsoft-translator-java-api in two static steps. toLanguage turns an English language
 * name into the library's enum. translate sets the key on the library's static state, sends the
 * text, and turns any failure into Translator.BAD_TRANSLATION_MSG.
 */
package com.velvatia.japaneseenglishtranslator.language;

import android.util.Log;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

/**
 * Translates through microsoft-translator-java-api.
 */
class TranslatorBing {
	private static final String KEY_API = "YOUR_BING_API_KEY";

	/**
	 * The library's Language of a language's English name, such as JAPANESE for Japanese.
	 */
	static Language toLanguage(String languageName) {
		// Japanese becomes JAPANESE, and a two-word name "X Y" becomes X_Y. A name with no
		// matching constant makes valueOf throw IllegalArgumentException.
		return Language.valueOf(languageName.toUpperCase().replace(' ', '_'));
	}

	static String translate(Language sourceLanguage, String targetLanguageCode, String sourceText) {
		// The key is global to the library, so it is set again before every call.
		Translate.setKey(KEY_API);
		try {
			return Translate.execute(sourceText, sourceLanguage, Language.fromString(targetLanguageCode));
		} catch (Exception e) {
			Log.e("TranslatorBing", "translation failed", e);
			return Translator.BAD_TRANSLATION_MSG;
		}
	}
}
