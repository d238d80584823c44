/*
 * Robolectric tests of the invite-a-friend screen, run against a stub server that starts each test
 * with two users sharing one password. Each login caches that user's account reply, and openInvite
 * builds the screen's Intent from the cached settings and account, so a login must come before
 * every openInvite call. The first test has one user try codes until one is accepted, then checks
 * the inviter's list of friends. The second follows the share button to the my-invite screen and
 * its share popup.
 */
package com.braviza.finance.activity.property;

import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.texts;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.TestSupport;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.sak.SettingResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server();
        StubServer.createUser("13800000001", "pass1234");
        StubServer.createUser("13900000002", "pass1234");
    }

    private AccountResp logIn(String mobile) {
        TestSupport.logIn(mobile, "pass1234");
        // Reads back the account reply the login just cached, which carries this user's invitation
        // code.
        return BaseResponse.load(context, AccountResp.class);
    }

    /** The Intent the assets tab's invite row builds. */
    private InviteFriendActivity openInvite() {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        // Both extras come from cached replies, so they reflect whichever user logged in last.
        intent.putExtra("bonus", SettingResp.load(context).getInvitationBonus());
        intent.putExtra("isInvited", BaseResponse.load(context, AccountResp.class).isInvited());
        InviteFriendActivity activity = open(intent);
        // Opening the screen starts a request, and waiting for its loading dialog to close lets
        // the assertions see the answered state.
        replied();
        return activity;
    }

    /** Idles until the loading dialog of the last request is gone. */
    private static void replied() {
        // Only the most recent dialog is checked: if that is an older one that has already closed,
        // the wait ends at once, so this is meaningful only right after a step that shows a new
        // loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void submit(InviteFriendActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.invite_code)).setText(code);
        activity.findViewById(R.id.submit).performClick();
        // Each submit ends by waiting, so the toast read next belongs to this attempt.
        replied();
    }

    @Test
    public void inviteFriendsEntersACodeAndTheInviterSeesTheFriend() {
        String code = logIn("13800000001").getInvitationCode();
        InviteFriendActivity activity = openInvite();
        assertEquals(SettingResp.load(context).getInvitationDescription(),
                ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        assertTrue(activity.findViewById(R.id.content).isShown());

        // The second user enters codes in order: empty, its own, an unknown one, then the first
        // user's. The entry layout is still visible after the rejections and hidden after the
        // accepted code.
        String own = logIn("13900000002").getInvitationCode();
        activity = openInvite();
        submit(activity, "");
        assertEquals(context.getString(R.string.invite_code_empty), ShadowToast.getTextOfLatestToast());
        submit(activity, own);
        assertEquals("You cannot enter your own invitation code", ShadowToast.getTextOfLatestToast());
        submit(activity, "NOSUCH");
        assertEquals("No such invitation code", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.invite_layout).isShown());
        submit(activity, code);
        assertEquals(context.getString(R.string.invite_code_set_success), ShadowToast.getTextOfLatestToast());
        assertTrue(BaseResponse.load(context, AccountResp.class).isInvited());
        assertFalse(activity.findViewById(R.id.invite_layout).isShown());

        // Logging back in as the first user refreshes the cached account, so the reopened screen
        // hides the content area and lists the friend.
        logIn("13800000001");
        activity = openInvite();
        assertFalse(activity.findViewById(R.id.content).isShown());
        String rows = texts(activity.findViewById(R.id.list_view));
        // The friend's number appears masked in the middle, followed by an amount and today's date
        // in year-month-day form, the row's lines joined by newlines.
        assertTrue(rows, rows.contains("139****0002\n  10.0000\n  " + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        activity.findViewById(R.id.actionbar_left_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOpensMyInviteWithTheCodeAndSharesTheLinkThroughWeChat() {
        String code = logIn("13800000001").getInvitationCode();
        // The right action-bar button asks the server first, so the test waits for the loading
        // dialog before taking the screen it started.
        openInvite().findViewById(R.id.actionbar_right_btn).performClick();
        replied();
        MyInviteActivity invite = open(nextStarted());
        // The code is compared against all the text under the layout with whitespace removed, so
        // spacing between its characters does not matter.
        assertEquals(code, texts(invite.findViewById(R.id.invite_layout)).replaceAll("\\s", ""));
        assertTrue(texts(invite.findViewById(R.id.tips)).startsWith("  Share your invitation code with a friend.\n"));

        invite.findViewById(R.id.actionbar_right_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the share popup shows, the screen's window is dimmed to 0.6 alpha; the item click
        // below restores it to 1.
        assertEquals(0.6f, invite.getWindow().getAttributes().alpha, 0);
        GridView grid = popup.getContentView().findViewById(R.id.share_gridView);
        // Clearing earlier toasts makes the null check mean that the share item itself raised no
        // toast.
        ShadowToast.reset();
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0)); // WeChat friends
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertEquals(1f, invite.getWindow().getAttributes().alpha, 0);

        // A script that is not a link shares the drawn page as an image, the second time too.
        invite.invitation.type = "image";
        for (int i = 0; i < 2; i++) {
            invite.findViewById(R.id.actionbar_right_btn).performClick();
            // Idling 100 ms lets the popup and the page drawing settle, and the grid is fetched
            // from the latest popup on each pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_gridView);
            grid.performItemClick(null, 1, grid.getItemIdAtPosition(1)); // WeChat moments
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }
}
