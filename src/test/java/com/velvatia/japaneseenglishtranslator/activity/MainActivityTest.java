/*
 * Drives MainActivity under Robolectric, starting StandInServer and setting up a fresh activity
 * before each test. The tests cover translation, history rows, language switching, speech,
 * clipboard, voice and camera input, store and share intents, the drawer, the offline dialog,
 * permissions and the rate dialog. translate types text, sends the editor's done action, and waits
 * until the result view no longer reads Translating...; history reads the history table in insert
 * order. Several tests point the translate.api.host or translate.web.host system property at an
 * unknown path to make requests fail.
 */
package com.velvatia.japaneseenglishtranslator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvatia.japaneseenglishtranslator.R;
import com.velvatia.japaneseenglishtranslator.RequestPermisstion;
import com.velvatia.japaneseenglishtranslator.Utils;
import com.velvatia.japaneseenglishtranslator.Wait;
import com.velvatia.japaneseenglishtranslator.ocrhelper.CaptureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A scratch folder for each test, deleted afterwards, used as the storage root for the remote
     * config file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void startStandInsAndApp() throws Exception {
        // The server starts before the activity so that requests made during startup already find
        // it.
        StandInServer.start();
        start();
    }

    private void start() {
        // Tests call this again to simulate a relaunch; the app data, database and preferences
        // carry over.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private EditText input() {
        return activity.findViewById(R.id.edtNhap);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void translate(String text) throws Exception {
        input().setText(text);
        // The done action is what the activity listens for to begin translating, as pressing done
        // on the keyboard would.
        input().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Translating... shows while the request runs, so once it is gone the result, or an empty
        // text after a failure, is in place.
        Wait.until(() -> !text(R.id.txtShow).equals("Translating..."));
    }

    static List<String> history(Context context) {
        List<String> rows = new ArrayList<>();
        // Opens a fresh handle on the same database file the app uses; ordering by Id returns rows
        // in insert order.
        try (Cursor cursor = Utils.Docfiledbfromassets("history.db", context)
                .rawQuery("SELECT lnin, lnout, intext, outtext FROM history ORDER BY Id", null)) {
            while (cursor.moveToNext()) {
                // Each row becomes lnin|lnout|intext|outtext, for example ENGLISH|Japanese|hello
                // cat|こんにちは 猫.
                rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3));
            }
        }
        return rows;
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click tried to start, or null if it started none; Robolectric
        // records the intent instead of launching it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithInputLanguagesAndDrawer() {
        assertTrue(activity.findViewById(R.id.edtNhap).isShown());
        // The input label reads ENGLISH in capitals and the output label reads Japanese, the same
        // names stored in history rows.
        assertEquals("ENGLISH", text(R.id.vietrung));
        assertEquals("Japanese", text(R.id.trungviet));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void translatesThroughTheApiAndSavesTheRow() throws Exception {
        translate("hello cat");
        assertEquals("こんにちは 猫", text(R.id.txtShow));
        // The API route is the default; lastPath holds the path of the most recent request the
        // server received.
        assertEquals("/language/translate/v2", StandInServer.lastPath);
        assertEquals(Arrays.asList("ENGLISH|Japanese|hello cat|こんにちは 猫"), history(activity));

        // Appending /missing keeps the host but sends requests to an unknown path, so the
        // translation fails and the failure toast shows.
        System.setProperty("translate.api.host", System.getProperty("translate.api.host") + "/missing");
        translate("dog");
        assertEquals("Translation failed!", ShadowToast.getTextOfLatestToast());
        // A failed translation clears the result and adds no history row, so the count stays at 1.
        assertEquals("", text(R.id.txtShow));
        assertEquals(1, history(activity).size());
    }

    @Test
    public void remoteConfigZeroTurnsTheWebPathOn() throws Exception {
        // The remote config is read from DichDaNgonNgu/config.txt under the firebase.storage.dir
        // folder; a first field of 0 turns the API route off.
        File config = new File(folder.getRoot(), "DichDaNgonNgu/config.txt");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "0|x\n".getBytes("UTF-8"));
        System.setProperty("firebase.storage.dir", folder.getRoot().getPath());
        try {
            start();
        } finally {
            System.clearProperty("firebase.storage.dir");
        }
        // The flag is stored as false in the default preferences, so translation goes to the web
        // endpoint.
        assertFalse(Utils.pre(activity).getBoolean("is_use_api", true));
        translate("good dog");
        assertEquals("良い 犬", text(R.id.txtShow));
        // /translate_a/single is the web endpoint's path, which shows which route served the
        // request.
        assertEquals("/translate_a/single", StandInServer.lastPath);
        assertEquals(Arrays.asList("ENGLISH|Japanese|good dog|良い 犬"), history(activity));
        System.setProperty("translate.web.host", System.getProperty("translate.web.host") + "/missing");
        translate("dog");
        assertEquals("Translation failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, history(activity).size());
        // A relaunch that finds no config file sets is_use_api back to true.
        start();
        assertTrue(Utils.pre(activity).getBoolean("is_use_api", false));
    }

    @Test
    public void blankInputAndOfflineSendNothing() throws Exception {
        // Counts the requests made so far, so the check below can prove the offline tap sent none.
        int requests = StandInServer.requests.get();
        input().setText("   ");
        // With only spaces in the input, demotxt leaves the result empty.
        activity.findViewById(R.id.demotxt).performClick();
        assertEquals("", text(R.id.txtShow));

        // A null active network makes Utils.isNetworkConnected return false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        input().setText("hello");
        activity.findViewById(R.id.demotxt).performClick();
        assertEquals("No network!", ShadowToast.getTextOfLatestToast());
        // Gives any background request time to arrive before the count is compared.
        Thread.sleep(200);
        assertEquals(requests, StandInServer.requests.get());
        assertEquals("", text(R.id.txtShow));
        assertTrue(history(activity).isEmpty());
    }

    @Test
    public void switchFlipsTheLanguagesAndTranslatesBack() throws Exception {
        input().setText("猫");
        // The switch swaps the two language labels and translates the current input in the new
        // direction.
        activity.findViewById(R.id.imgbSwitch).performClick();
        Wait.until(() -> !text(R.id.txtShow).equals("Translating..."));
        assertEquals("Japanese", text(R.id.vietrung));
        assertEquals("ENGLISH", text(R.id.trungviet));
        assertEquals("cat", text(R.id.txtShow));
        assertEquals(Arrays.asList("Japanese|ENGLISH|猫|cat"), history(activity));
    }

    /** Taps a speaker; the engine, answered by Robolectric's shadow, reports ready. */
    private String speak(int id, Locale locale) {
        activity.findViewById(id).performClick();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine never calls back by itself, so the test reports a successful init,
        // which lets the activity set the language and speak.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The input speaker uses Locale.ENGLISH and the result speaker uses Locale.JAPAN.
        assertEquals(locale, engine.getCurrentLanguage());
        return engine.getLastSpokenText();
    }

    @Test
    public void speaksCopiesAndClears() throws Exception {
        translate("hello");
        assertEquals("hello", speak(R.id.imgbSpeaker, Locale.ENGLISH));
        assertEquals("こんにちは", speak(R.id.imgbtvSpeaker, Locale.JAPAN));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.imgbCopy).performClick();
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.imgbtvCopy).performClick();
        assertEquals("こんにちは", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cvtxtt).getVisibility());
        activity.findViewById(R.id.imgbClear).performClick();
        // Clearing leaves a single space in the input, not an empty string, and hides the result
        // card and the input's action buttons.
        assertEquals(" ", text(R.id.edtNhap));
        for (int id : new int[]{R.id.cvtxtt, R.id.imgbClear, R.id.imgbCopy, R.id.imgbSpeaker}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void voiceInputFillsTheInput() {
        activity.findViewById(R.id.imgbMic).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        // The recognizer is asked for en because the input language is English.
        assertEquals("en", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good morning", "good mourning"))));
        // Only the first entry of the recognizer's result list fills the input.
        assertEquals("good morning", text(R.id.edtNhap));
    }

    @Test
    public void storeShareMoreAndInfo() {
        // No ActivityNotFoundException occurs here, so the market form is the one recorded, from
        // both the toolbar icon and the drawer item.
        assertEquals("market://details?id=" + activity.getPackageName(), click(R.id.imgRate).getDataString());
        assertEquals("market://details?id=" + activity.getPackageName(), click(R.id.rate).getDataString());
        Intent share = click(R.id.imgShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        // The more-apps icon opens the developer page by its fixed id.
        assertEquals("market://dev?id=8500255335661561211", click(R.id.imgMore).getDataString());

        Intent info = click(R.id.imgInfo);
        assertEquals(HdpSolutionActivity.class.getName(), info.getComponent().getClassName());
        // Building HdpSolutionActivity from the recorded intent checks that the info screen starts
        // and shows content.
        HdpSolutionActivity infoScreen = Robolectric.buildActivity(HdpSolutionActivity.class, info).setup().get();
        assertTrue(infoScreen.findViewById(android.R.id.content).isShown());
    }

    /** Draws the frames of the drawer's slide, as the screen would. */
    private static void slide(DrawerLayout drawer) {
        View screen = drawer.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty frames of 20 ms, one second in all, let the drawer's slide animation finish, and
        // each frame is drawn as a screen would draw it.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    @Test
    public void toolbarIconOpensTheDrawerAndBackClosesIt() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbarab);
        ArrayList<View> icon = new ArrayList<>();
        // The navigation icon has no id, so it is found by its content description.
        toolbar.findViewsWithText(icon, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icon.get(0).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open closes the drawer; the activity does not finish.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineStartAsksToTurnTheNetworkOnAndNoCloses() {
        // Set on the application's ConnectivityManager before a new start, so the activity sees no
        // network while it starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is labelled Turn Now. The positive button closes the app, which
        // isFinishing confirms.
        assertEquals("Turn Now", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAreAskedAndChecked() {
        // On start, the activity requests storage and then camera permission.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), Arrays.asList(asked));

        RequestPermisstion permission = new RequestPermisstion(activity);
        permission.checkPermisstion();
        // Nothing has been granted yet, so kq stays false.
        assertFalse(permission.kq);
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(permission.checkPermissionForCamera());
        // sendRequest passes its argument through as the request code.
        permission.sendRequest(7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void rateDialogOnTheFifthLaunchADayLaterUntilNoThanksAndTheLaunchEvent() {
        // The first start logs an analytics event whose message begins with vao_app.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("vao_app"));
        // Starts two to four show no rate dialog: fewer than five launches, and no day has passed
        // yet.
        for (int launch = 2; launch <= 4; launch++) {
            start();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        // A day passes: the first launch moves a day back on RateThisApp's own record.
        SharedPreferences rateThisApp = activity.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE);
        // Moving first_launch back by 86,400,000 ms, one day, meets the time condition before the
        // fifth start.
        rateThisApp.edit().putLong("first_launch", rateThisApp.getLong("first_launch", 0) - 24 * 60 * 60 * 1000L).commit();
        start();
        android.support.v7.app.AlertDialog rate = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The negative button stops further prompts, so one more start shows no new dialog and the
        // shown count stays at 1.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraTextFillsTheInputAndIsTranslated() throws Exception {
        input().setText("as before");
        Intent capture = click(R.id.imgbCamera);
        // The camera button passes eng as lg because the input language is English.
        assertEquals("eng", capture.getStringExtra("lg"));
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        Intent picture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picture.getAction());
        // A cancelled capture makes CaptureActivity finish with RESULT_CANCELED, and the main
        // screen leaves the input as it was.
        shadowOf(camera).receiveResult(picture, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("as before", text(R.id.edtNhap));

        camera = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        // A 640 by 160 white image with hello cat in 72-pixel text, given as the camera's data
        // extra for Tesseract to read.
        Bitmap bitmap = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(72);
        canvas.drawText("hello cat", 40, 110, paint);
        shadowOf(camera).receiveResult(picture, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Handing CaptureActivity's result to the main screen puts the recognized text in the
        // input and starts a translation of it.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals("hello cat", text(R.id.edtNhap));
        Wait.until(() -> text(R.id.txtShow).equals("こんにちは 猫"));
    }
}
