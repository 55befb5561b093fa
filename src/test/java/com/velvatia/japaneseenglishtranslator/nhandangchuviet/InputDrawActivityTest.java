/*
 * Drives InputDrawActivity the way MainActivity opens it: setup types "hello", clicks the draw
 * button, captures the started intent and builds the drawing screen from it. Tests draw synthetic
 * strokes and press done, then check the ink the recognizer received, the result returned to the
 * input field, the toast and progress bar when the server is down, and cancel.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvatia.japaneseenglishtranslator.R;
import com.velvatia.japaneseenglishtranslator.Wait;
import com.velvatia.japaneseenglishtranslator.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InputDrawActivityTest {
    private MainActivity main;
    private Intent draw;
    private InputDrawActivity activity;

    @Before
    public void openFromTheMainScreen() throws Exception {
        StandInServer.start();
        main = Robolectric.setupActivity(MainActivity.class);
        ((TextView) main.findViewById(R.id.edtNhap)).setText("hello");
        main.findViewById(R.id.imgbVe).performClick();
        // The intent is kept so receiveResult can later return the drawing screen's result against
        // the same request.
        draw = shadowOf(main).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(InputDrawActivity.class, draw).setup().get();
        // Running the main looper's queue lets work posted during setup finish before any touch
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A stroke is a down, three moves of +10 in x and +5 in y, and an up at the last move's point.
     * For example, stroke(20, 20) moves through (30, 25), (40, 30) and (50, 35), the points the
     * ink assertion expects for the first stroke.
     */
    private void stroke(float x, float y) {
        View view = activity.findViewById(R.id.touch);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x + i * 10, y + i * 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x + 30, y + 15, 0));
    }

    @Test
    public void twoStrokesAreRecognizedAndAppendedToTheInput() throws Exception {
        // lang is false here, and the server's non-Japanese branch answers two strokes with the
        // letter "b", which the last assertion expects.
        assertEquals(false, draw.getBooleanExtra("lang", true));
        stroke(20, 20);
        stroke(100, 40);
        activity.findViewById(R.id.done).performClick();
        // Recognition completes off the test thread, so lastBody is read only after the activity
        // finishes.
        Wait.until(() -> activity.isFinishing());

        JSONArray ink = new JSONObject(StandInServer.lastBody).getJSONArray("requests").getJSONObject(0).getJSONArray("ink");
        assertEquals(2, ink.length());
        assertEquals("[[30,40,50],[25,30,35]]", "[" + ink.getJSONArray(0).get(0) + "," + ink.getJSONArray(0).get(1) + "]");
        // The second stroke, from (100, 40), gives x values 110, 120 and 130, and its third array
        // also holds three entries.
        assertEquals("[110,120,130]", ink.getJSONArray(1).get(0).toString());
        assertEquals(3, ink.getJSONArray(1).getJSONArray(2).length());
        // Passes the result back as the framework would on return; MainActivity then appends "b"
        // after a space to "hello".
        shadowOf(main).receiveResult(draw, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("hello b", ((TextView) main.findViewById(R.id.edtNhap)).getText().toString());
    }

    @Test
    public void nothingDrawnAsksToDrawAndSendsNothing() {
        int requests = StandInServer.requests.get();
        activity.findViewById(R.id.done).performClick();
        assertEquals(activity.getString(R.string.please_draw_first), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, StandInServer.requests.get());
    }

    @Test
    public void aRecognizerThatIsDownGivesAToastAndDoneWorksAgain() throws Exception {
        // start runs in finally, so later tests get the server back on its old port.
        StandInServer.stop();
        try {
            stroke(20, 20);
            activity.findViewById(R.id.done).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
            // done turns clickable again only after the failed request is handled, so the toast
            // and progress bar are checked after this wait.
            Wait.until(() -> activity.findViewById(R.id.done).isClickable());
            assertEquals(activity.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void cancelClosesTheScreen() {
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
