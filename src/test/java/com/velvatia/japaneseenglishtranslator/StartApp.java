/*
 * Starts the app's launcher activity under Robolectric with native graphics, after
 * StandInServer.start so that network calls get answers. It then lets the main looper run queued
 * work, draws the whole window into a bitmap saved as a PNG, and walks the view tree to print
 * every visible text.
 */
package com.velvatia.japaneseenglishtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.StandInServer;

/**
 * The start, not a test: launches the app under Robolectric as a phone's launcher does, with the
 * stand-in servers of stubs/ running, writes a picture of the screen to target/main-screen.png
 * and prints the texts on screen. mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Finds the launcher activity from the manifest instead of naming a class, so the run
        // follows whatever the app declares as its entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // setup runs create, start and resume and makes the activity visible, so the window has a
        // size to draw.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Runs the messages posted during startup, such as layout passes and callbacks, before the
        // screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            // The quality value 100 is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launch.getComponent().getClassName() + "; picture: target/main-screen.png");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // A TextView prints only when it and all its ancestors are visible. EditText and Button
        // are TextViews too, so their texts print as well.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are walked depth-first in child order, so texts print roughly in layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
