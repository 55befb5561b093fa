/*
 * Checks how Translator.translate chooses its provider from the preference_translator setting.
 * With nothing stored it calls the Cloud Translation path, "Bing Translator" calls the Microsoft
 * translator path, and any other name returns BAD_TRANSLATION_MSG without sending a request.
 * StandInServer records each request's path and count for the assertions.
 */
package com.velvatia.japaneseenglishtranslator.language;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Started before the activity so the host and HTTP proxy properties it sets point every
        // call at the local server.
        StandInServer.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private void provider(String name) {
        // commit writes synchronously, so the setting is in place before translate reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_translator", name).commit();
    }

    @Test
    public void googleIsTheDefaultProvider() {
        assertEquals("こんにちは 世界", Translator.translate(activity, "en", "ja", "hello world"));
        assertEquals("/language/translate/v2", StandInServer.lastPath);
    }

    @Test
    public void bingTranslatesThroughItsLibrary() {
        provider("Bing Translator");
        assertEquals("water book", Translator.translate(activity, "ja", "en", "水 本"));
        assertEquals("/V2/Ajax.svc/Translate", StandInServer.lastPath);
    }

    @Test
    public void anotherProviderSendsNothing() {
        provider("Another");
        // Counted before and after, an unchanged total proves no request reached the server.
        int requests = StandInServer.requests.get();
        assertEquals(Translator.BAD_TRANSLATION_MSG, Translator.translate(activity, "en", "ja", "hello"));
        assertEquals(requests, StandInServer.requests.get());
    }
}
