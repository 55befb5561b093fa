package com.velvatia.japaneseenglishtranslator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import com.velvatia.japaneseenglishtranslator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandInServer.start();
    }

    @Test
    public void startsWithInputLanguagesAndDrawer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.edtNhap) instanceof EditText);
        assertEquals("ENGLISH", ((Button) activity.findViewById(R.id.vietrung)).getText().toString());
        assertEquals("Japanese", ((Button) activity.findViewById(R.id.trungviet)).getText().toString());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(!drawer.isDrawerOpen(Gravity.START));
    }
}
