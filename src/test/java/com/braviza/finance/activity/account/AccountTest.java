/*
 * Runs the account flows end to end against the stub server: login from the home screen's assets
 * tab, rejected logins, registering and resetting a password through captcha and SMS codes, being
 * kicked out when the same account logs in elsewhere, and logging out from settings. The stored
 * AccountResp, the broadcasts sent and the assets tab's login mask are the shared state each test
 * checks. Screens that hand back a result are wired together by hand with receiveResult.
 */
package com.braviza.finance.activity.account;

import static com.braviza.finance.TestSupport.loggedIn;
import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.texts;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.braviza.finance.R;
import com.braviza.finance.activity.HomeActivity;
import com.braviza.finance.activity.WebShowActivity;
import com.braviza.finance.activity.setting.SettingActivity;
import com.braviza.finance.api.MessageApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.view.ActionBar;
import com.braviza.finance.view.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server();
    }

    private static AccountResp account() {
        // The account as last stored on the device. It is null before anything was saved, which is
        // why the wrong-password test accepts null as well as empty.
        return BaseResponse.load(RuntimeEnvironment.getApplication(), AccountResp.class);
    }

    private static String lastBroadcast() {
        // The action of the most recent broadcast; with none sent, get(-1) throws.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The assets tab of the home screen. */
    private static View assetsTab(HomeActivity home) {
        // Switches to the assets tab and drains the main looper so the fragment change is applied
        // before the second fragment's view is read.
        click(home, R.id.home_tab_property);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getFragmentManager().getFragments().get(1).getView();
    }

    /** Types the captcha, asks for the SMS code, types it with the password and submits. */
    private static void fillRegister(RegisterActivity reg, String action, String mobile, String password) {
        // The server issues a captcha per action ("reg" or "reset") once the screen asks for one,
        // so its value is only readable after that request.
        waitFor(() -> StubServer.captcha(action) != null);
        type(reg, R.id.very_code, StubServer.captcha(action));
        click(reg, R.id.get_check_code);
        // The code button turns disabled once the SMS request went through, so only after that
        // does the stub hold a code for this number.
        waitFor(() -> !reg.findViewById(R.id.get_check_code).isEnabled());
        type(reg, R.id.check_code, StubServer.lastSms(mobile));
        type(reg, R.id.password, password);
        click(reg, R.id.next);
        // Submitting finishes the screen on success; waiting for that covers the network round
        // trip.
        waitFor(reg::isFinishing);
    }

    @Test
    public void logInFromTheAssetsTab() {
        StubServer.createUser("13800000001", "secret123");
        HomeActivity home = open(HomeActivity.class);
        View tab = assetsTab(home);
        // Logged out, the tab is covered by a mask whose login button opens the login screen.
        assertTrue(tab.findViewById(R.id.mask).isShown());
        tab.findViewById(R.id.mask_login).performClick();
        LoginActivity login = open(nextStarted());

        type(login, R.id.phone, "139");
        // The clear button appears only while the phone field has text and hides again once it has
        // emptied it.
        assertTrue(login.findViewById(R.id.phone_clear).isShown());
        click(login, R.id.phone_clear);
        assertEquals("", login.phoneInput.getText().toString());
        assertFalse(login.findViewById(R.id.phone_clear).isShown());
        type(login, R.id.phone, "13800000001");
        type(login, R.id.password, "secret123");
        // The eye toggles the password between plain text and the masked variation, and a second
        // tap restores the mask.
        click(login, R.id.eye);
        assertEquals(InputType.TYPE_CLASS_TEXT, login.passwordInput.getInputType());
        click(login, R.id.eye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordInput.getInputType());

        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals("13800000001", account().getMobile());
        assertFalse(account().isEmpty());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // A login broadcast goes out, and it is what lets the already-open assets tab drop its
        // mask.
        assertEquals("com.braviza.finance.login", lastBroadcast());
        assertFalse(tab.findViewById(R.id.mask).isShown());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndEmptyFieldsAreRefused() {
        StubServer.createUser("13800000001", "secret123");
        LoginActivity login = open(LoginActivity.class);
        // Empty fields are refused locally in order, phone first and then password, without a
        // server call.
        click(login, R.id.login);
        assertEquals(app.getString(R.string.login_reg_phone_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, "13800000001");
        click(login, R.id.login);
        assertEquals(app.getString(R.string.login_reg_password_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong1234");
        click(login, R.id.login);
        // A server refusal shows the server's own message, keeps the screen open and stores no
        // account.
        waitFor(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(account() == null || account().isEmpty());
    }

    @Test
    public void registerThenLogInAndBothScreensClose() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone, "13800000002");
        click(login, R.id.register);
        Intent intent = nextStarted();
        RegisterActivity reg = open(intent);
        // The phone typed on the login screen is carried over into the register screen.
        assertEquals("13800000002", reg.phoneInput.getText().toString());

        ImageView image = reg.findViewById(R.id.very_code_image);
        // A loaded captcha is a bitmap 100 pixels wide; clearing the image first means the second
        // wait only passes once a fresh bitmap arrives.
        Callable<Boolean> captchaShown = () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 100;
        waitFor(captchaShown);
        String first = StubServer.captcha("reg");
        image.setImageDrawable(null);
        click(reg, R.id.very_code_image);
        waitFor(captchaShown);
        // Tapping the image fetches a new captcha, so the server's value changes.
        assertNotEquals(first, StubServer.captcha("reg"));

        click(reg, R.id.agreement);
        WebShowActivity web = open(nextStarted());
        // The agreement opens the web screen with the agreement title in its action bar.
        assertTrue(texts(web.findViewById(R.id.action_bar)).contains(app.getString(R.string.register_agreement_title)));

        fillRegister(reg, "reg", "13800000002", "newpass123");
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // Robolectric does not return results on its own. The register screen's RESULT_OK is
        // handed to login, which then finishes with the new account stored.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals("13800000002", account().getMobile());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        StubServer.createUser("13800000003", "oldpass123");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone, "13800000003");
        click(login, R.id.forget);
        Intent intent = nextStarted();
        RegisterActivity reg = open(intent);
        // In reset mode the agreement row is hidden; the same screen otherwise runs the same steps
        // as registration.
        assertFalse(reg.findViewById(R.id.agreement_layout).isShown());

        fillRegister(reg, "reset", "13800000003", "newpass123");
        // The register screen's own result code is passed on, so the test also proves that a reset
        // returns a code that closes login.
        shadowOf(login).receiveResult(intent, shadowOf(reg).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals("13800000003", account().getMobile());
    }

    @Test
    public void aReplacedSessionIsKickedOut() throws Exception {
        loggedIn("13800000005", "secret123");
        StubServer.addMessage(0, "Hello", "Welcome", "");
        HomeActivity home = open(HomeActivity.class);
        // Messages are fetched once logged in, giving the logout a non-empty cache to clear.
        waitFor(() -> MessageApi.countUnreadMessages() > 0);

        // A second login for the same user over a raw connection replaces the app's session on the
        // server.
        HttpsURLConnection other = (HttpsURLConnection) new URL("https://lc.service.example/account/phone/login.do").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("mobile=13800000005&password=secret123".getBytes("UTF-8"));
        }
        assertEquals(200, other.getResponseCode());

        View tab = assetsTab(home);
        // The next request from the assets tab sees the replaced session. The stored account is
        // emptied, the cached messages are dropped and the kick-out screen is started with the
        // server's text.
        waitFor(() -> account().isEmpty());
        assertTrue(MessageApi.loadMessagePage(0).isEmpty());
        Intent intent = nextStarted();
        assertEquals("Your account was signed in elsewhere", intent.getStringExtra("content"));
        KickOutActivity kick = open(intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Your account was signed in elsewhere"));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Confirming the dialog closes the kick-out screen and sends the logout broadcast, which
        // brings the mask back.
        assertTrue(kick.isFinishing());
        assertEquals("com.braviza.finance.logout", lastBroadcast());
        waitFor(() -> tab.findViewById(R.id.mask).isShown());
    }

    @Test
    public void settingsShowServiceContactsAndLogOut() {
        loggedIn("13800000006", "secret123");
        HomeActivity home = open(HomeActivity.class);
        View tab = assetsTab(home);
        assertFalse(tab.findViewById(R.id.mask).isShown());
        ((ActionBar) tab.findViewById(R.id.action_bar)).getLeftButton().performClick();
        Intent intent = nextStarted();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        SettingActivity settings = open(intent);
        String shown = texts(settings.getWindow().getDecorView());
        // The whole window text is used as the failure message so a missing contact is easy to
        // read.
        assertTrue(shown, shown.contains("400-000-0000") && shown.contains("10000"));
        ((ActionBar) settings.findViewById(R.id.action_bar)).getLeftButton().performClick();
        assertTrue(settings.isFinishing());

        // Reopened from the same intent to test logout on a fresh screen; it empties the account
        // and the tab's mask returns.
        settings = open(intent);
        click(settings, R.id.logout);
        assertTrue(settings.isFinishing());
        assertTrue(account().isEmpty());
        waitFor(() -> tab.findViewById(R.id.mask).isShown());
    }
}
