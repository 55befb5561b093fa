/*
 * Translates with the Cloud Translation client library. toLanguage turns the English language name
 * the screens use into an ISO code. translate builds a new client on every call and maps any
 * runtime failure to Translator.BAD_TRANSLATION_MSG instead of throwing.
 */
package com.velvatia.japaneseenglishtranslator.language;

import android.app.Activity;
import android.util.Log;

import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;

import java.util.Locale;

/**
 * Translates through the Cloud Translation client, on the host of the Java system property
 * translate.api.host as MainActivity does.
 */
class TranslatorGoogle {
	private static final String KEY_API = "YOUR_API_KEY";

	/**
	 * The code Google takes for a language's English name, such as "ja" for Japanese.
	 */
	static String toLanguage(String languageName) {
		// Searches every ISO 639 code for one whose English display name equals languageName
		// exactly, so Japanese finds ja. Case matters: ENGLISH matches nothing and ends in the
		// IllegalArgumentException.
		for (String code : Locale.getISOLanguages()) {
			if (new Locale(code).getDisplayLanguage(Locale.ENGLISH).equals(languageName)) {
				return code;
			}
		}
		throw new IllegalArgumentException("Not a language: " + languageName);
	}

	static String translate(Activity activity, String sourceLanguageCode, String targetLanguageCode, String sourceText) {
		try {
			// The host property is read on every call, so changing it between translations takes
			// effect at once.
			Translate translate = TranslateOptions.newBuilder().setApiKey(KEY_API)
					.setHost(System.getProperty("translate.api.host", "https://translation.googleapis.com"))
					.build().getService();
			return translate.translate(sourceText,
					Translate.TranslateOption.sourceLanguage(sourceLanguageCode),
					Translate.TranslateOption.targetLanguage(targetLanguageCode)).getTranslatedText();
		} catch (RuntimeException e) {
			// The client reports failed requests as unchecked exceptions, so an unreachable host
			// or unknown path ends here with the shared failure text.
			Log.e("TranslatorGoogle", "translation failed", e);
			return Translator.BAD_TRANSLATION_MSG;
		}
	}
}
