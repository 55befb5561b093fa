/*
 * Builds one GET request whose query carries the source code, the target code and the URL-encoded
 * text. It reads the whole JSON reply and joins the translated segments, keeping no state between
 * calls.
 */
package com.velvatia.japaneseenglishtranslator.translate_google_web;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Translates through Google's web endpoint, the path MainActivity takes while the remote config
 * turns the API off.
 */
public class TranslateWebUtils {

    /**
     * Returns the translation of text, the segments of the answer's first array joined; a failed
     * request throws. The host comes from the Java system property translate.web.host.
     */
    public static String translate(String text, String from, String to) throws IOException, JSONException {
        // from and to are inserted unencoded, so they must be plain codes such as en and ja. Only
        // text is encoded, so a space becomes +.
        URL url = new URL(System.getProperty("translate.web.host", "https://translate.googleapis.com")
                + "/translate_a/single?client=gtx&sl=" + from + "&tl=" + to + "&dt=t&q="
                + URLEncoder.encode(text, "UTF-8"));
        try (Scanner scanner = new Scanner(url.openStream(), "UTF-8")) {
            // Element 0 of the reply is an array of segments, each starting with its translated
            // text. For [[["Good ","g"],["dog","d"]]] the result is "Good dog". An empty body
            // makes next throw NoSuchElementException.
            JSONArray segments = new JSONArray(scanner.useDelimiter("\\A").next()).getJSONArray(0);
            StringBuilder translated = new StringBuilder();
            for (int i = 0; i < segments.length(); i++) {
                translated.append(segments.getJSONArray(i).getString(0));
            }
            return translated.toString();
        }
    }
}
