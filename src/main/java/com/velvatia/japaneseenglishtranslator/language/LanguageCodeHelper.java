/*
 * Maps a language code to its English display name through java.util.Locale; the Context it
 * receives is not used.
 */
package com.velvatia.japaneseenglishtranslator.language;

import android.content.Context;

import java.util.Locale;

public class LanguageCodeHelper {

	/**
	 * The English name of the language with that code: "ja" gives Japanese, "en" English.
	 */
	public static String getTranslationLanguageName(Context context, String languageCode) {
		return new Locale(languageCode).getDisplayLanguage(Locale.ENGLISH);
	}
}
