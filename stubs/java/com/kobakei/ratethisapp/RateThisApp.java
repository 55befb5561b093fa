/*
 * Counts launches and records the first launch time in SharedPreferences through onCreate, which
 * must run on each launch for showRateDialogIfNeeded to see the counts; the check uses the static
 * Config last passed to init, and treats a missing first-launch time as zero days.
 */
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the RateThisApp library, which no registry serves: it counts launches and days
 * in SharedPreferences and asks for a rating once both are reached.
 */
public class RateThisApp {
    private static final String PREFS = "rate_this_app";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_ANSWERED = "answered";
    private static Config config = new Config(7, 10);

    public static void init(Config newConfig) {
        config = newConfig;
    }

    /**
     * Stores the first launch time and counts this launch.
     */
    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    /**
     * Shows the dialog once the days have passed and the launches are counted, unless Rate or
     * No thanks was chosen before; Later leaves it to ask at a later launch.
     */
    public static boolean showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())) / (24 * 60 * 60 * 1000L);
        if (prefs.getBoolean(KEY_ANSWERED, false) || days < config.days || prefs.getInt(KEY_LAUNCHES, 0) < config.launches) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(config.titleId)
                .setMessage(config.messageId)
                .setPositiveButton(config.yesButtonTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.url)));
                    }
                })
                .setNegativeButton(config.noButtonTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                    }
                })
                .setNeutralButton(config.cancelButtonTextId, null)
                .show();
        return true;
    }

    public static class Config {
        private final int days;
        private final int launches;
        private int titleId;
        private int messageId;
        private int yesButtonTextId;
        private int noButtonTextId;
        private int cancelButtonTextId;
        private String url;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }

        public void setTitle(int titleId) {
            this.titleId = titleId;
        }

        public void setMessage(int messageId) {
            this.messageId = messageId;
        }

        public void setYesButtonText(int yesButtonTextId) {
            this.yesButtonTextId = yesButtonTextId;
        }

        public void setNoButtonText(int noButtonTextId) {
            this.noButtonTextId = noButtonTextId;
        }

        public void setCancelButtonText(int cancelButtonTextId) {
            this.cancelButtonTextId = cancelButtonTextId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
