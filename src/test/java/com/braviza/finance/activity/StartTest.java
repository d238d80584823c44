/*
 * Drives the app's start-up under Robolectric against the stub server. It covers the splash
 * screen's delayed hand-off, which goes to the intro pager on the first run and to the home screen
 * afterwards. It also covers the expert message dialog shown once per tag, and settings that come
 * from a bundled asset until the splash fetch stores the server's copy. Each test starts from
 * server(), and afterSplash() is the shared way to let the splash finish and learn which screen it
 * opened.
 */
package com.braviza.finance.activity;

import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.view.ConfirmDialog;
import com.braviza.finance.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        server();
    }

    /**
     * Opens the splash screen and moves the main looper clock on by 1.5 s so its delayed start
     * runs, then returns the intent it started. Called twice in one test, the second call shows
     * the state left by the first run.
     */
    private static Intent afterSplash() {
        open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return nextStarted();
    }

    @Test
    public void firstStartShowsIntroThenHomeAndLaterStartsGoHome() {
        Intent intro = afterSplash();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity activity = open(intro);
        ViewPager pager = activity.findViewById(R.id.intro_pager);
        // Page index 1 still hides the start button; only index 2 shows it.
        pager.setCurrentItem(1);
        assertFalse(activity.startButton.isShown());
        pager.setCurrentItem(2);
        assertTrue(activity.startButton.isShown());
        // Tapping start opens the home screen and also finishes the intro.
        activity.startButton.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // This time the splash goes straight to home, so the first-run state outlived the intro.
        assertEquals(HomeActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void expertMessageShowsOncePerTag() {
        StubServer.setExpertMessage("t1", "Market note", "Prices are calm.", "");
        open(HomeActivity.class);
        // The message comes over the network, so the test waits for the confirm dialog instead of
        // checking at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Prices are calm.", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());

        // Clearing the dialog record keeps the first ConfirmDialog from passing the checks on the
        // second visit.
        ShadowDialog.reset();
        open(HomeActivity.class);
        // Waits until loading is over, meaning the latest dialog is not a loading dialog that is
        // still showing, before checking that tag t1 is not shown again.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void settingsAreStoredAndReadBackElseTheAssetIsRead() {
        Context context = RuntimeEnvironment.getApplication();
        // As on recent platforms, which refuse the device id to ordinary apps.
        shadowOf(context.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // Nothing has been fetched yet, so load falls back to the bundled default.
        assertEquals("400-000-0000", SettingResp.load(context).getCustomServicePhone());
        open(SplashActivity.class);
        // The splash fetch stores the server's number, and later loads return it in place of the
        // default.
        waitFor(() -> "400-800-1234".equals(SettingResp.load(context).getCustomServicePhone()));
    }
}
