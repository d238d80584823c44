/*
 * Drives the app from a cold start as a new user would, and prints each screen it reaches with any
 * dialog showing over it. It launches the splash screen, follows it to the screen that starts
 * next, pages that screen's intro pager to its third page and taps start. It then prints the
 * screen that opens and launches the splash screen a second time to print where a later start
 * leads.
 */
package com.braviza.finance;

import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.screen;
import static com.braviza.finance.TestSupport.texts;
import static com.braviza.finance.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.braviza.finance.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

/**
 * The README's start command: launches SplashActivity with the server replacement running, as a
 * new user would, and prints each screen it reaches. Run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StubServer.start();
        // Clears whatever an earlier run in the same JVM left on the server.
        StubServer.reset();
        Activity intro = launch();
        ((ViewPager) intro.findViewById(R.id.intro_pager)).setCurrentItem(2);
        print(intro);
        intro.findViewById(R.id.start_button).performClick();
        print(open(nextStarted()));
        launch();
    }

    private static Activity launch() {
        open(SplashActivity.class);
        // Moves the main looper's clock on 1.5 s, so that a delayed start from the splash screen
        // has run before the started screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Activity next = open(nextStarted());
        // waitFor idles the main looper once before it checks, so even an always-true condition
        // runs the work that opening the screen posted.
        waitFor(() -> true);
        print(next);
        return next;
    }

    private static void print(Activity activity) {
        // One simulated second lets posted work and replies settle before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println(screen(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is printed. It is dismissed, so the next print does not show
        // it again.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:\n" + texts(dialog.getWindow().getDecorView()));
            dialog.dismiss();
        }
    }
}
