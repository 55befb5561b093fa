/*
 * Checks HistoryActivity against rows written straight into the history table of history.db before
 * each test. rows reads what the RecyclerView has laid out, after idling the main looper, as
 * textin|textout strings. deleteSecondRow long-presses the second shown row and presses one button
 * of the dialog that appears. The tests cover newest-first order with shortened long texts, an
 * empty table, reopening MainActivity with a row's texts, and deletion that asks first.
 */
package com.velvatia.japaneseenglishtranslator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvatia.japaneseenglishtranslator.R;
import com.velvatia.japaneseenglishtranslator.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private HistoryActivity activity;

    @Before
    public void saveThreeRows() {
        // Inserted oldest to newest, so the newest-first list shows three, then the 20-character
        // text, then one.
        for (String text : new String[]{"one", "twenty characters!!!", "three"}) {
            ContentValues values = new ContentValues();
            values.put("lnin", "ENGLISH");
            values.put("lnout", "Japanese");
            values.put("intext", text);
            values.put("outtext", text + " out");
            // Every call opens the same copied database file, so the rows written here are the
            // ones the activity reads.
            Utils.Docfiledbfromassets("history.db", RuntimeEnvironment.getApplication()).insert("history", null, values);
        }
        // The activity is set up only after the inserts, so its first load sees all three rows.
        activity = Robolectric.setupActivity(HistoryActivity.class);
    }

    private List<String> rows() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rcv);
        List<String> rows = new ArrayList<>();
        // getChildCount counts laid-out child views, not adapter items.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.textin)).getText() + "|"
                    + ((TextView) list.getChildAt(i).findViewById(R.id.textout)).getText());
        }
        return rows;
    }

    private void deleteSecondRow(int button) {
        RecyclerView list = activity.findViewById(R.id.rcv);
        list.getChildAt(1).performLongClick();
        // The long press is expected to show an AlertDialog; getLatestDialog returns the one just
        // shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstWithLongTextsShortened() {
        // "twenty characters!!!" is cut to its first 15 characters plus three dots, giving "twenty
        // characte...". Its output text is cut the same way, while one and three out stay whole.
        assertEquals(Arrays.asList("three|three out", "twenty characte...|twenty characte...", "one|one out"), rows());
    }

    @Test
    public void anEmptyTableShowsNoRows() {
        // Empties the table through a fresh handle, then starts a new activity, because the one
        // from setup already loaded three rows.
        Utils.Docfiledbfromassets("history.db", activity).delete("history", null, null);
        activity = Robolectric.setupActivity(HistoryActivity.class);
        assertEquals(0, rows().size());
    }

    @Test
    public void tapReopensTheMainScreenWithBothTexts() {
        // Called only so the looper idles and the list is laid out before a child is clicked; the
        // return value is not used.
        rows();
        ((RecyclerView) activity.findViewById(R.id.rcv)).getChildAt(0).performClick();
        // The click only records the intent it started. Building MainActivity from that intent
        // shows what the intent carries.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("three", ((TextView) main.findViewById(R.id.edtNhap)).getText().toString());
        assertEquals("three out", ((TextView) main.findViewById(R.id.txtShow)).getText().toString());
    }

    @Test
    public void longPressAsksThenDeletesKeepingTheOrder() {
        rows();
        // The positive button leaves all three rows; the negative button below deletes the second.
        deleteSecondRow(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, rows().size());
        deleteSecondRow(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("three|three out", "one|one out"), rows());
        // Checks the table as well as the list, through MainActivityTest's history helper, so the
        // delete is known to have reached the database.
        assertEquals(2, MainActivityTest.history(activity).size());
    }
}
