/*
 * Robolectric tests of the assets tab that HomeActivity shows in a PropertyFragment. Each test
 * prepares an account with loggedIn, user and StubServer calls, then opens home through showTab
 * and reads or clicks views inside the fragment's view. showTab has to run before text and click,
 * because both read the tab field it sets. started reports the class name of the intent returned
 * by nextStarted, or null when it returns none. Together the tests cover a logged-out user, users
 * lacking real-name auth or a card, balance refreshes with and without a network, and the screen
 * each row opens.
 */
package com.braviza.finance.fragment;

import static com.braviza.finance.TestSupport.logIn;
import static com.braviza.finance.TestSupport.loggedIn;
import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.activity.HomeActivity;
import com.braviza.finance.activity.profile.AddCardActivity;
import com.braviza.finance.activity.profile.AuthActivity;
import com.braviza.finance.activity.profile.ProfileActivity;
import com.braviza.finance.activity.property.InviteFriendActivity;
import com.braviza.finance.activity.property.LoanActivity;
import com.braviza.finance.activity.property.LoanInvestActivity;
import com.braviza.finance.activity.property.MyDetailsActivity;
import com.braviza.finance.view.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    /**
     * The account number for every test; the logged-in test expects this same string as the name
     * shown in R.id.name.
     */
    public static final String MOBILE = "13800000007";
    public static final String CARD_PHONE = "13900000001";
    /**
     * Both are replaced on each showTab call; JUnit makes a new instance per test, so tab is null
     * until showTab finds a PropertyFragment.
     */
    public Activity home;
    public View tab;

    @Before
    public void setUp() {
        server();
    }

    /** The home screen with the assets tab shown, as a user taps it. */
    public void showTab() {
        home = open(HomeActivity.class);
        home.findViewById(R.id.home_tab_property).performClick();
        // Runs the fragment work queued by the tab click, so the fragment manager lists
        // PropertyFragment before the loop below looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof PropertyFragment) {
                tab = f.getView();
            }
        }
    }

    public String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    public void click(int id) {
        tab.findViewById(id).performClick();
    }

    public static String started() {
        Intent intent = nextStarted();
        // A null intent means no activity was started since the last check, which the tests assert
        // as a null class name.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A logged-in user, with real-name auth and a bound card as asked; the account is stored after them. */
    public static void user(boolean auth, boolean card) {
        loggedIn(MOBILE, "pass1234");
        // With auth false only loggedIn runs and card is ignored, so user(false, true) sets up the
        // same account as user(false, false).
        if (auth) {
            StubServer.nameAuth(MOBILE, "Li Lei", "110101199001011234");
            if (card) {
                StubServer.bindCard(MOBILE, "6222020000000001", CARD_PHONE);
            }
            logIn(MOBILE, "pass1234");
        }
    }

    @Test
    public void loggedOutHidesTheDetailsButtonAndRechargeOpensNothing() {
        showTab();
        // The details button is hidden but still takes its space, since the check is for INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.actionbar_right_btn).getVisibility());
        click(R.id.recharge);
        assertNull(started());
    }

    @Test
    public void loggedInShowsAccountBalanceAndLoanRefreshedWhenShownCachedFirst() {
        loggedIn(MOBILE, "pass1234");
        // The first amount shows as rmb_property "120.50" and the second as sak_property "3.0000",
        // as the assertions below check.
        StubServer.fund(MOBILE, "120.50", "3");
        showTab();
        assertFalse(tab.findViewById(R.id.mask).isShown());
        waitFor(() -> text(R.id.rmb_property).equals("120.50"));
        assertTrue(text(R.id.id).startsWith("ID:1"));
        assertEquals(MOBILE, text(R.id.name));
        assertEquals("0.00 3.0000 0.0000 0.00%", text(R.id.rmb_freeze) + " " + text(R.id.sak_property) + " "
                + text(R.id.sak_freeze) + " " + text(R.id.current_repay_rate));
        click(R.id.loan_layout);
        // Before the loan is approved, tapping the loan row starts nothing.
        assertNull(started());
        // Opening home and showing the tab both asked for the balance: let the later reply land
        // before the balance changes, so it can't overwrite the new one.
        waitFor(() -> {
            Thread.sleep(1000);
            return true;
        });
        // Runs whatever the late reply posted to the main thread before the balance is changed.
        shadowOf(Looper.getMainLooper()).idle();

        StubServer.fund(MOBILE, "1", "0");
        StubServer.setLoanStatus(MOBILE, "approved", "");
        home.findViewById(R.id.home_tab_deal).performClick();
        // Leaving for the deal tab and coming back shows the tab again, and that triggers the
        // refresh.
        home.findViewById(R.id.home_tab_property).performClick();
        // fund adds to the balance: 120.50 plus 1 gives 121.50.
        waitFor(() -> text(R.id.rmb_property).equals("121.50"));
        assertFalse(text(R.id.loan_rmb).startsWith("0.00"));
        assertFalse(text(R.id.total_repay).startsWith("0.00"));
        click(R.id.loan_layout);
        assertEquals(LoanInvestActivity.class.getName(), started());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, the new home screen shows the cached 121.50, not the 122.50
        // that the extra fund would give.
        shadowOf(cm).setActiveNetworkInfo(null);
        StubServer.fund(MOBILE, "1", "0");
        showTab();
        assertEquals("121.50", text(R.id.rmb_property));
    }

    @Test
    public void noAuthOrNoCardGivesBindPromptToAuthOrAddCard() {
        user(false, false);
        showTab();
        click(R.id.recharge);
        confirmPrompt();
        assertEquals(AuthActivity.class.getName(), started());

        // The tab shown for the first user is reused, so no showTab runs here.
        user(true, false);
        click(R.id.cash);
        confirmPrompt();
        assertEquals(AddCardActivity.class.getName(), started());
        // Borrow also asks for a card when the user has auth but no bound card.
        click(R.id.borrow);
        confirmPrompt();
        assertEquals(AddCardActivity.class.getName(), started());
    }

    static void confirmPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is a ConfirmDialog that is still open.
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void profileInviteDetailsAndBorrowRowsOpenTheirScreens() {
        user(true, true);
        showTab();
        click(R.id.profile);
        assertEquals(ProfileActivity.class.getName(), started());
        click(R.id.invite_code_layout);
        assertEquals(InviteFriendActivity.class.getName(), started());
        click(R.id.actionbar_right_btn);
        assertEquals(MyDetailsActivity.class.getName(), started());
        click(R.id.borrow);
        // Borrow starts LoanActivity only after a delay, unlike the other rows. Peeking leaves the
        // intent queued, so started() can still read it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoanActivity.class.getName(), started());
    }
}
