/*
 * The main method reads its settings from system properties, builds one explicit intent and passes
 * it to the start(Intent) helper. It keeps calling that helper on each intent the current activity
 * hands on to. Once the chain stops, it reads the title, walks the view tree with printTexts and
 * draws the decor view into a bitmap. The helper and the chain share only the global Robolectric
 * environment and its main looper, which the helper keeps idling.
 */
package com.renrario.mitto.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as the host (not a test: run it by name, see README).
 * Starts -Dactivity (default the launcher, MainActivity) with -Dextras=key=value,..., follows the
 * activities it hands on to, lets the main looper and background work run, then prints the title and
 * visible texts of the screen it ends on and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The activity name must be a fully qualified class name, because the helper loads it with
        // Class.forName.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("activity", "com.renrario.mitto.android.activities.MainActivity"));
        // Each pair is split at its first '=', so "a=1,b=x=y" gives a="1" and b="x=y". Pieces with
        // no '=', including the single empty piece from the default, are skipped, and every value
        // goes in as a String extra.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Activity activity = start(intent);
        Intent next;
        // The chain only moves on while the current activity is finishing and has started an
        // intent with an explicit component. An activity that stays open, or that starts an
        // implicit intent, becomes the screen reported. getNextStartedActivity consumes the intent
        // it returns.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            activity = start(next);
        }
        CharSequence title = activity.getTitle();
        // When an AppCompat support action bar exists, its title replaces the window title in the
        // printout.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        }
        System.out.println("Screen: " + activity.getClass().getName() + "\nTitle: " + title);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or the stream constructor throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The cast is unchecked. A class that loads but is not an Activity only fails later,
        // inside buildActivity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume to a visible state before the
        // wait begins.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The wait is always the full time, whether or not work is pending: -Dwait=5 gives 5000
        // ms, and the default is 3000 ms. During it the main looper is idled about every 50 ms, so
        // that tasks posted by background threads get run.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("wait", 3);
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth first, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
