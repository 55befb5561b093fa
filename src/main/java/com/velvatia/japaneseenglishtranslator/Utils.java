/*
 * Static helpers that the screens call directly; they share no state. Docfiledbfromassets relies
 * on copyAsset, which copies a bundled file once and leaves any existing copy alone, so every
 * later call reopens the same database file. openStore backs both goToStore and goToMoreApp: it
 * tries the store app's market scheme and falls back to the web page. The other helpers each wrap
 * one system service or intent: connectivity, clipboard, speech recognition with its result code,
 * a text share, default preferences and a pressed-state tint for images.
 */
package com.velvatia.japaneseenglishtranslator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Helpers shared by the screens: network state, bundled files, clipboard, voice input, store
 * links and preferences.
 */
public class Utils {

    /**
     * True only when an active network exists and reports itself connected. A null active network,
     * as when no network is up, gives false instead of throwing.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Copies assets/name into the database folder the first time, then opens that copy
     * read-write, so every screen works on the same file.
     */
    public static SQLiteDatabase Docfiledbfromassets(String name, Context context) {
        // The copy lives at the platform's database path for name, so opening it by the same name
        // later finds the same file.
        File file = context.getDatabasePath(name);
        copyAsset(context, name, file);
        // Each call opens a fresh handle on that one file.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Copies a bundled asset to target unless target already exists.
     */
    public static void copyAsset(Context context, String name, File target) {
        // An existing target is never overwritten, so a changed bundled asset does not reach a
        // device that already holds a copy.
        if (target.exists()) {
            return;
        }
        // Creates the folder on first use, since FileOutputStream cannot create missing parent
        // directories.
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Removes the half-written file so the exists check does not mistake it for a finished
            // copy on the next call. It then rethrows unchecked, so callers need no try block.
            target.delete();
            throw new IllegalStateException("Cannot copy asset " + name, e);
        }
    }

    public static void CopyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip was there. "text" is only the clip's label; the user sees text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Starts the speech recognizer in locale's language; the result comes back to the activity
     * under Container.KEY_VOICE_RESULT.
     */
    public static void Speechtotext(Activity activity, Locale locale) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // toLanguageTag turns Locale.ENGLISH into "en" and Locale.JAPAN into "ja-JP".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag());
        activity.startActivityForResult(intent, Container.KEY_VOICE_RESULT);
    }

    public static void goToStore(Activity activity, String packageName) {
        // Both URL forms in openStore share the page suffix, so details?id=pkg opens the app's
        // page either in the store app or on the web.
        openStore(activity, "details?id=" + packageName);
    }

    public static void goToMoreApp(Activity activity, String developerId) {
        // Same pattern, with the developer page instead of an app page.
        openStore(activity, "dev?id=" + developerId);
    }

    public static void ShareApp(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the store's web link as plain text rather than a market URI, so receivers without
        // the store app can still open it.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        activity.startActivity(intent);
    }

    /**
     * Opens the store app on page, or the store's web page when no store app answers.
     */
    private static void openStore(Activity activity, String page) {
        try {
            // ActivityNotFoundException comes when no installed app handles the market scheme.
            // Only then is the web form tried, and a failure there propagates.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }

    public static SharedPreferences pre(Context context) {
        // The app-wide default preferences file, the same one that holds flags such as is_use_api.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Darkens each image while it is pressed; the touch still reaches its click listener.
     */
    public static void hilightIv(ImageView[] ivs) {
        for (ImageView iv : ivs) {
            iv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // argb(100, 0, 0, 0) is black at about 39% opacity, and SRC_ATOP paints it
                    // only over the image's own opaque pixels. CANCEL also clears the tint, so a
                    // press taken over by a scrolling parent does not leave the image dark.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((ImageView) view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((ImageView) view).clearColorFilter();
                    }
                    return false;
                }
            });
        }
    }
}
