/*
 * Runs as a walkthrough rather than an assertion test. It starts the launcher screen, waits for
 * each screen to start the next, prints its visible texts and builds the next activity from the
 * started intent, for at most four screens. waitForNext is shared with StartLaunchTest, so
 * changing its timing affects those checks too.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the program as the launcher does (LoGoActivity) and follows it from screen to screen,
 * printing each activity shown and its visible texts. Run: mvn -B test -Dtest=StartProgramRun
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgramRun {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(LoGoActivity.class).setup().get();
        // Capped at four screens, so screens that keep opening each other still end the run.
        for (int screen = 0; screen < 4; screen++) {
            Intent next = waitForNext(activity);
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            // A screen that opens nothing within the wait is printed and ends the run.
            if (next == null) {
                return;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets animations, handlers and short worker threads run until the screen opens another. */
    static Intent waitForNext(Activity activity) throws InterruptedException {
        // Up to 50 rounds of 100 ms of main-looper time and a 10 ms real sleep, about five virtual
        // seconds; the sleep lets worker threads post back.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are taken from the queue and
            // dropped.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return null;
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with all its children; the rest are walked depth-first in child
        // order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
