/*
 * Robolectric tests for the profile area: account display, avatar pick-crop-upload, real-name
 * auth, adding, binding and unbinding a bank card, and the pay-password API calls. user and
 * loggedIn prepare a StubServer account and log it in before a screen opens. Results are checked
 * through screen text, toasts, the intents a screen starts, and the account stored on the device
 * via stored(). Where a screen returns a result, the test passes it to the opener with
 * receiveResult, as the system would.
 */
package com.braviza.finance.activity.profile;

import static com.braviza.finance.TestSupport.call;
import static com.braviza.finance.TestSupport.logIn;
import static com.braviza.finance.TestSupport.loggedIn;
import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.view.OptionPickerDialog;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.xthird.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.Consumer;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * M is the login mobile, and PHONE is the card's phone. Card SMS codes are read back through
     * lastSms(PHONE).
     */
    private static final String M = "13800000001";
    private static final String PHONE = "13900000002";
    private static final String ICBC = "6222020012345678";
    /**
     * Exact text the profile's bank row must show for the ICBC card, with the full number as the
     * assertions expect it.
     */
    private static final String ICBC_ROW = "Industrial and Commercial Bank of China Debit card (银行卡后四位 " + ICBC + ")";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server();
    }

    /** A user with real-name auth and, if given, a bound card, logged in. */
    private void user(String card) {
        // Server-side account state is set before logIn, so the logged-in session and stored
        // account already carry the auth and any card.
        StubServer.createUser(M, "secret1");
        StubServer.nameAuth(M, "Li Lei", "11010119900101123X");
        if (card != null) {
            StubServer.bindCard(M, card, PHONE);
        }
        logIn(M, "secret1");
    }

    /** Runs the call and waits for its reply: "ok", or the server's message. */
    private String reply(Consumer<ResponseCallback> api) {
        // call yields a BaseResponse on success, which maps to "ok", or else a String from the
        // server. Any other type would fail the cast with ClassCastException.
        Object out = call(api);
        return out instanceof BaseResponse ? "ok" : (String) out;
    }

    private AccountResp stored() {
        // Reads the account the app saved on the device, not the server's copy.
        return BaseResponse.load(app, AccountResp.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the view and checks the toast it gives. */
    private void toasts(int message, Activity a, int id) {
        // Clearing toasts first means the checked toast must come from this click. A stale toast
        // with the same text cannot pass the check.
        ShadowToast.reset();
        click(a, id);
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static boolean avatar(ImageView image) {
        // Only a RoundedDrawable from the image loader counts as a loaded avatar. A placeholder
        // drawable of another type does not.
        return image.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
    }

    private static Bitmap bitmap(ImageView image) {
        // Returns null for drawables that aren't bitmaps. Callers compare the result by reference
        // to tell whether the image was replaced.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** Opened as the assets tab's profile row opens it. */
    private ProfileActivity profile() {
        // An explicit intent with no extras, so the screen relies only on stored account data.
        return open(new Intent(app, ProfileActivity.class));
    }

    @Test
    public void profileShowsTheStoredAccount() {
        user(ICBC);
        ProfileActivity profile = profile();
        // Concatenating with "" turns the numeric user id into the text the row shows.
        assertEquals("" + stored().getUserId(), text(profile, R.id.account_id));
        assertEquals(M, text(profile, R.id.account_name));
        assertEquals("Verified", text(profile, R.id.auth));
        // For a verified account the auth row hides its arrow, since there is nothing left to
        // open.
        assertFalse(profile.findViewById(R.id.auth_arrow).isShown());
        assertEquals(ICBC_ROW, text(profile, R.id.bank_card));
        click(profile, R.id.bank_card_layout);
        assertEquals(MyCardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Picks an album image for the avatar and answers the crop with a bitmap. */
    private void pickAndCrop(ProfileActivity profile) {
        click(profile, R.id.header_layout);
        // The header row shows a popup whose album button starts the image picker for a result.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.album).performClick();
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        Uri picked = Uri.fromFile(new File(app.getCacheDir(), "picked.jpg"));
        // Answering the pick with a file Uri makes the profile start a crop of that same Uri,
        // which the next lines check.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // The crop result carries a 200 by 200 bitmap in the "data" extra, which the profile takes
        // as the new avatar.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndShown() {
        loggedIn(M, "secret1");
        ProfileActivity profile = profile();
        // With storage unmounted the flow must stop at the expected toast and upload nothing. The
        // second pass, with storage mounted, uploads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        pickAndCrop(profile);
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pickAndCrop(profile);
        // Waits for both the stored header URL and the rounded avatar, since the upload and the
        // image load finish separately.
        waitFor(() -> stored().getHeader() != null && avatar(profile.headerImage));
        assertTrue(stored().getHeader().startsWith("https://lc.service.example/account/header/"));
        // A freshly opened profile must rebuild the avatar from the stored header alone.
        ProfileActivity again = profile();
        waitFor(() -> avatar(again.headerImage));
    }

    @Test
    public void realNameAuthIsStoredAndShown() {
        loggedIn(M, "secret1");
        ProfileActivity profile = profile();
        click(profile, R.id.auth_layout);
        IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        AuthActivity auth = open(started.intent);
        // The placeholder's bitmap, used to tell when a real captcha image has replaced it.
        Bitmap none = ((BitmapDrawable) app.getDrawable(R.drawable.default_verify_code)).getBitmap();
        waitFor(() -> StubServer.captcha("auth") != null && bitmap(auth.verifyCodeImage) != none);
        String first = StubServer.captcha("auth");
        Bitmap shown = bitmap(auth.verifyCodeImage);
        // Tapping the captcha image asks for a new code, and the wait needs both a new server code
        // and a different, non-placeholder bitmap.
        click(auth, R.id.very_code_image);
        waitFor(() -> !first.equals(StubServer.captcha("auth"))
                && bitmap(auth.verifyCodeImage) != shown && bitmap(auth.verifyCodeImage) != none);
        type(auth, R.id.real_name, "Han Meimei");
        type(auth, R.id.cred_number, "11010119900101124X");
        // The code typed is whatever the server currently holds for "auth", so it is correct.
        type(auth, R.id.very_code, StubServer.captcha("auth"));
        type(auth, R.id.deal_password, "123456");
        click(auth, R.id.submit);
        waitFor(auth::isFinishing);
        assertEquals("Han Meimei", stored().getIdName());
        assertEquals("11010119900101124X", stored().getIdNumber());
        shadowOf(profile).receiveResult(started.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertEquals("Verified", text(profile, R.id.auth));
        // Once verified, tapping the auth row again gives only the already-verified toast.
        toasts(R.string.profile_auth_already, profile, R.id.auth_layout);
    }

    @Test
    public void authRefusesEmptyFieldsAndAWrongCaptchaAndBackCancels() {
        loggedIn(M, "secret1");
        AuthActivity auth = open(AuthActivity.class);
        waitFor(() -> StubServer.captcha("auth") != null);
        // Submit checks fields in the order name, ID number, captcha, pay password. Each toast
        // names the first empty field, so the fields are filled one at a time in that order.
        toasts(R.string.auth_real_name_empty, auth, R.id.submit);
        type(auth, R.id.real_name, "Han Meimei");
        toasts(R.string.auth_cred_number_empty, auth, R.id.submit);
        type(auth, R.id.cred_number, "11010119900101124X");
        toasts(R.string.auth_verify_code_empty, auth, R.id.submit);
        type(auth, R.id.very_code, "XXXX");
        toasts(R.string.auth_deal_password_empty, auth, R.id.submit);
        type(auth, R.id.deal_password, "123456");
        String before = StubServer.captcha("auth");
        click(auth, R.id.submit);
        // A wrong captcha is rejected by the server, which then holds a new code. The screen stays
        // open with the server's message.
        waitFor(() -> !before.equals(StubServer.captcha("auth")));
        assertEquals("The picture code is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        click(auth, R.id.actionbar_left_btn);
        assertTrue(auth.isFinishing());
        // Leaving through the back button sets RESULT_CANCELED, so the profile sees no change.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
    }

    /** Types the number on the add-card screen and follows the app into the bind screen. */
    private static BindCardActivity addCard(String number) {
        AddCardActivity add = open(AddCardActivity.class);
        type(add, R.id.card_number, number);
        click(add, R.id.submit);
        // The add-card screen finishes after starting the bind screen, which is opened from the
        // started intent.
        waitFor(add::isFinishing);
        return open(nextStarted());
    }

    /** Opens the row's wheel picker, turns the wheel to the item and confirms. */
    private static void pick(Activity a, int row, int item) {
        click(a, row);
        // The picker is shown asynchronously, so the wait needs both the dialog type and its
        // showing state.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheel_first)).setCurrentItem(item);
        picker.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void addCardLooksUpTheBankAndOpensBinding() {
        user(null);
        click(profile(), R.id.bank_card_layout);
        AddCardActivity add = open(nextStarted());
        toasts(R.string.bind_bank_card_number_empty, add, R.id.submit);
        // A 13-digit number passes local checks, but the server rejects it with the expected
        // message.
        type(add, R.id.card_number, "1234 5678 9012 3");
        click(add, R.id.submit);
        waitFor(() -> "This card is not supported".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.card_number, "6217 0000 1234 5678");
        click(add, R.id.submit);
        waitFor(add::isFinishing);
        Intent bind = nextStarted();
        assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());
        // Spaces typed in the card number are gone from the bankNumber extra.
        assertEquals("6217000012345678", bind.getStringExtra("bankNumber"));
        assertEquals("China Construction Bank", bind.getStringExtra("bankName"));
        assertEquals("CCB", bind.getStringExtra("bankCode"));
        // authType 2 marks a card that needs an SMS code when binding.
        assertEquals(2, bind.getIntExtra("authType", 0));
    }

    @Test
    public void cardOfAuthType1BindsAtOnceAndProfileShowsIt() {
        user(null);
        // Kept alive through the bind, so pause and resume later make it show the new card from
        // storage.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        BindCardActivity bind = addCard(ICBC);
        assertEquals("Li Lei", text(bind, R.id.real_name));
        assertEquals("11010119900101123X", text(bind, R.id.id_number));
        // The description ends the card number with its last four digits, 5678, followed by the
        // card type.
        assertEquals("尾号 5678 Debit card", text(bind, R.id.bank_desc));
        // An authType 1 card binds without an SMS code, so that row stays hidden.
        assertFalse(bind.findViewById(R.id.check_code_layout).isShown());
        // Clearing the prefilled owner name and ID lets the checks run in order: owner, ID, phone,
        // province, city.
        type(bind, R.id.real_name, "");
        type(bind, R.id.id_number, "");
        toasts(R.string.bind_card_owner_empty, bind, R.id.open);
        type(bind, R.id.real_name, "Li Lei");
        toasts(R.string.bind_owner_id_empty, bind, R.id.open);
        type(bind, R.id.id_number, "11010119900101123X");
        toasts(R.string.bind_phone_number_empty, bind, R.id.open);
        type(bind, R.id.cred_number, PHONE);
        toasts(R.string.bind_province_empty, bind, R.id.open);
        // Opening the city picker before a province is chosen gives the province toast instead.
        toasts(R.string.bind_province_empty, bind, R.id.city_layout);
        // Item 2 of the province wheel is Guangdong, and item 1 of its city wheel is Shenzhen.
        pick(bind, R.id.province_layout, 2);
        assertEquals("Guangdong", text(bind, R.id.province));
        toasts(R.string.bind_city_empty, bind, R.id.open);
        pick(bind, R.id.city_layout, 1);
        assertEquals("Shenzhen", text(bind, R.id.city));
        click(bind, R.id.open);
        waitFor(bind::isFinishing);
        assertEquals("The card is bound", ShadowToast.getTextOfLatestToast());
        assertEquals(ICBC, stored().getBankNo());
        profile.pause().resume();
        assertEquals(ICBC_ROW, text(profile.get(), R.id.bank_card));
    }

    @Test
    public void cardOfAuthType2BindsWithTheSmsCodeAfterACountdown() {
        user(null);
        BindCardActivity bind = addCard("6217000012345678");
        // An authType 2 card shows the SMS code row.
        assertTrue(bind.findViewById(R.id.check_code_layout).isShown());
        type(bind, R.id.cred_number, PHONE);
        pick(bind, R.id.province_layout, 0);
        pick(bind, R.id.city_layout, 0);
        toasts(R.string.deal_check_code_empty, bind, R.id.open);
        type(bind, R.id.check_code, "000000");
        // A code typed before any code was requested is refused with bind_auth_verify, before it
        // reaches the server.
        toasts(R.string.bind_auth_verify, bind, R.id.open);
        TextView send = bind.findViewById(R.id.get_check_code);
        send.performClick();
        // The button is disabled once the request returns, starting at 60 s. One second of fake
        // time moves it to 59 s.
        waitFor(() -> !send.isEnabled());
        assertEquals("60s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", send.getText().toString());
        type(bind, R.id.check_code, StubServer.lastSms(PHONE));
        click(bind, R.id.open);
        waitFor(bind::isFinishing);
        assertEquals("6217000012345678", stored().getBankNo());
    }

    @Test
    public void myCardShowsTheCardAndUnbindsItAfterConfirm() {
        user(ICBC);
        click(profile(), R.id.bank_card_layout);
        MyCardActivity card = open(nextStarted());
        assertEquals("Industrial and Commercial Bank of China", text(card, R.id.bank_name));
        assertEquals("尾号 5678 Debit card", text(card, R.id.bank_desc));
        // The bank logo loads asynchronously and becomes a BitmapDrawable when done.
        waitFor(() -> card.bankLogo.getDrawable() instanceof BitmapDrawable);
        click(card, R.id.open);
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView message = confirm.findViewById(R.id.dialog_message);
        assertEquals(app.getString(R.string.profile_unbind_prompt), message.getText().toString());
        // Confirming unbinds the card. The screen closes, starts the add-card screen and clears
        // the stored bank number.
        confirm.findViewById(R.id.dialog_confirm).performClick();
        waitFor(card::isFinishing);
        assertEquals("The card is unbound", ShadowToast.getTextOfLatestToast());
        assertEquals(AddCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(stored().isBankEmpty());
    }

    @Test
    public void dealPasswordCallsCheckAndChangeThePayPassword() {
        user(null);
        StubServer.setPayPassword(M, "123456");
        // A wrong old password is refused. The right one changes the password to 654321.
        assertNotEquals("ok", reply(cb -> CardPayApi.modifyDealPassword(app, "000000", "654321", cb)));
        assertEquals("ok", reply(cb -> CardPayApi.modifyDealPassword(app, "123456", "654321", cb)));
        // sendMessage puts an SMS code in lastSms(M), and requestVerifyCode creates the "auth"
        // captcha. The reset needs both.
        assertEquals("ok", reply(cb -> CardPayApi.sendMessage(app, cb)));
        assertEquals("ok", reply(cb -> CardPayApi.requestVerifyCode(app, "auth", cb)));
        assertEquals("ok", reply(cb -> CardPayApi.resetDealPassword(app, StubServer.lastSms(M),
                StubServer.captcha("auth"), "111111", "111111", cb)));
        // Changing from 111111 succeeds only if the reset really set it.
        assertEquals("ok", reply(cb -> CardPayApi.modifyDealPassword(app, "111111", "222222", cb)));
    }
}
