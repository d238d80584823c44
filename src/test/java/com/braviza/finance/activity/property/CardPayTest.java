/*
 * Robolectric tests for recharge, withdrawal and the account statement reached from the assets
 * tab. Each test starts with a logged-in user whose pay password is 123456. A PropertyTest
 * instance drives the tab, and fromTab opens whatever screen a tab button starts. The static
 * helpers type on the pay-password pad, call the card-pay API directly and wait for success, and
 * simulate pull gestures on the statement list. Balances are checked on the tab after each
 * operation.
 */
package com.braviza.finance.activity.property;

import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.waitFor;
import static com.braviza.finance.fragment.PropertyTest.CARD_PHONE;
import static com.braviza.finance.fragment.PropertyTest.MOBILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.activity.WebShowActivity;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.FastPayTokenResp;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.fragment.PropertyTest;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CardPayTest {

    /**
     * Used only as a driver for the assets tab, through its showTab, click and text methods.
     */
    final PropertyTest tab = new PropertyTest();

    /** A logged-in user with real-name auth, a bound card and a pay password, on the assets tab. */
    @Before
    public void setUp() {
        server();
        PropertyTest.user(true, true);
        // Withdrawals and the statement setup depend on this pay password.
        StubServer.setPayPassword(MOBILE, "123456");
    }

    /** Opens the screen the tab's button starts. */
    <T extends Activity> T fromTab(int button) {
        // The tab is shown again before each click, so the button belongs to the current tab view.
        tab.showTab();
        tab.click(button);
        return open(nextStarted());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void cnyOnTab(String expected) {
        tab.showTab();
        // The balance on the tab updates asynchronously, so this waits for the exact text.
        waitFor(() -> tab.text(R.id.rmb_property).equals(expected));
    }

    @Test
    public void rechargeByFastPayWithCodeResentCreditsAmountAndBonus() {
        RechargeActivity a = fromTab(R.id.recharge);
        SettingResp settings = SettingResp.load(a);
        // The bank row must show the card ending in 0001 and a non-empty bank name.
        assertTrue(text(a, R.id.bank_desc).startsWith("尾号 0001 ") && !text(a, R.id.bank_name).isEmpty());
        assertEquals(settings.getMoneyInBonus(), text(a, R.id.desc2));
        assertEquals(settings.getFastPayNotice(), a.amountInput.getHint().toString());
        a.findViewById(R.id.actionbar_right_btn).performClick();
        assertEquals(WebShowActivity.class.getName(), PropertyTest.started());

        a.submitButton.performClick();
        assertEquals(a.getString(R.string.property_money_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.checkCodeLayout.isShown());
        // With an amount entered, the first submit reveals the SMS code row and relabels the
        // button instead of paying.
        a.amountInput.setText("16.30");
        a.submitButton.performClick();
        assertTrue(a.checkCodeLayout.isShown());
        assertEquals(a.getString(R.string.recharge_confirm), a.submitButton.getText().toString());
        a.submitButton.performClick();
        assertEquals(a.getString(R.string.deal_check_code_empty), ShadowToast.getTextOfLatestToast());

        View getCode = a.findViewById(R.id.get_check_code);
        getCode.performClick();
        waitFor(() -> !getCode.isEnabled());
        assertTrue(StubServer.lastSms(CARD_PHONE) != null);
        // Once a code is requested the amount field loses its key listener, so the amount can't
        // change under the pending payment.
        assertNull(a.amountInput.getKeyListener());
        String serial = a.serialNo;
        // Sixty-one seconds of fake time outlast the 60 s countdown, so the send button is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        waitFor(() -> !getCode.isEnabled());
        // Resending keeps the same serial number instead of starting a new payment.
        assertEquals(serial, a.serialNo);

        a.checkCodeInput.setText(StubServer.lastSms(CARD_PHONE));
        a.submitButton.performClick();
        waitFor(a::isFinishing);
        assertEquals("Recharged 16.30 CNY", ShadowToast.getTextOfLatestToast());
        // A recharge of 16.30 shows 16.46 on the tab, which includes a bonus of 0.16.
        cnyOnTab("16.46");
    }

    @Test
    public void withdrawChecksBalanceAsksPayPasswordAndDebits() {
        StubServer.fund(MOBILE, "50", "0");
        cnyOnTab("50.00");
        WithdrawActivity a = fromTab(R.id.cash);
        assertEquals("Available balance: 50.00 CNY", text(a, R.id.balance_desc));
        assertEquals(SettingResp.load(a).getMoneyOutFee(), text(a, R.id.desc2));

        a.amountInput.setText("60");
        a.findViewById(R.id.submit).performClick();
        // 60 exceeds the 50.00 balance, so the screen refuses locally and never shows the password
        // pad.
        assertEquals(a.getString(R.string.withdraw_money_larger_than_balance), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        a.amountInput.setText("16.30");
        a.findViewById(R.id.submit).performClick();
        // The count taken before the wrong password lets the wait detect the server's rejection
        // toast. Afterwards the screen stays open for another try.
        int toasts = ShadowToast.shownToastCount();
        typePayPassword("654321");
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(a.isFinishing());
        a.findViewById(R.id.submit).performClick();
        typePayPassword("123456");
        waitFor(a::isFinishing);
        assertEquals("Withdrawal of 16.30 CNY sent to your card", ShadowToast.getTextOfLatestToast());
        // 50.00 − 16.30 = 33.70, so the tab shows no fee taken from the balance.
        cnyOnTab("33.70");

        // Saving a balance response with empty data leaves no amount, and a new withdraw screen
        // shows an empty figure between the label and CNY.
        JsonUtils.fromJson("{\"state\":\"ok\",\"data\":{}}", BalanceResp.class).save(a);
        assertEquals("Available balance:  CNY", text(open(WithdrawActivity.class), R.id.balance_desc));
    }

    /** Taps the six digits on the pay password pad (keys 1-9, blank, 0, delete). */
    static void typePayPassword(String digits) {
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pad.isShowing());
        GridView keys = pad.getContentView().findViewById(R.id.grid_view);
        for (char c : digits.toCharArray()) {
            // Digits 1–9 map to positions 0–8 and 0 maps to position 10. For example, '7' taps
            // position 6.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, 0);
        }
    }

    /** Calls the card-pay API as the screens do and waits for the reply. */
    static BaseResponse call(java.util.function.Consumer<ResponseCallback> request) {
        // A one-element array lets the callback pass its result out. Only onSuccess is overridden,
        // so a call that never reaches it leaves null and the wait never sees its condition met.
        final BaseResponse[] reply = {null};
        request.accept(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse rsp) {
                reply[0] = rsp;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Drags the list down from its top, or up at its end. */
    static void pull(View view, boolean down) {
        long t = SystemClock.uptimeMillis();
        // A pull down moves from y 100 to 400 and a pull up from 300 to 0, in ten 30 px steps at x
        // 50. Unlike the message drag, no idle follows.
        float from = down ? 100 : 300;
        float to = down ? 400 : 0;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, to, 0));
    }

    static int rows(ExpandableListAdapter adapter) {
        int n = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            n += adapter.getChildrenCount(g);
        }
        return n;
    }

    /** A text of the statement's row as the list draws it. */
    static String cell(MyDetailsActivity a, int row, int id) {
        // A new child view of group 0 is built from the adapter with no recycled view, so the
        // row's text does not depend on what the list has laid out.
        View v = a.adapter.getChildView(0, row, false, null, a.listView);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void statementGroupsPagesReloadsAndSwitchesKind() {
        StubServer.fund(MOBILE, "100", "0");
        Context c = RuntimeEnvironment.getApplication();
        // Amounts are sent in cents: "1000" appears as +10.00 and each "300" as -3.00. This gives
        // eleven records: one recharge followed by ten withdrawals.
        FastPayTokenResp token = (FastPayTokenResp) call(cb -> CardPayApi.requestFastPayToken(c, "1000", cb));
        call(cb -> CardPayApi.fastPay(c, token.getSerialNo(), StubServer.lastSms(CARD_PHONE), cb));
        for (int i = 0; i < 10; i++) {
            call(cb -> CardPayApi.withdraw(c, "300", "123456", cb));
        }

        MyDetailsActivity a = fromTab(R.id.actionbar_right_btn);
        ExpandableListView list = a.listView.getRefreshableView();
        // The first page holds the ten withdrawals, all in a single expanded group.
        waitFor(() -> rows(a.adapter) == 10);
        assertEquals(1, a.adapter.getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        assertEquals(a.getString(R.string.property_cash) + " -3.00", cell(a, 0, R.id.title) + " " + cell(a, 0, R.id.money));

        // Moving to the end and letting layout run makes the upward pull load the next page, which
        // holds only the earlier recharge at row 10.
        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        pull(a.listView, false);
        waitFor(() -> rows(a.adapter) == 11);
        assertEquals(a.getString(R.string.property_recharge), cell(a, 10, R.id.title));
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(a.listView, true);
        // Pulling down from the top reloads the first page alone, back to ten rows.
        waitFor(() -> rows(a.adapter) == 10);

        a.findViewById(R.id.actionbar_title).performClick();
        PopupWindow tabs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) tabs.getContentView().findViewById(R.id.tab_list)).performItemClick(null, 1, 0);
        assertFalse(tabs.isShowing());
        waitFor(() -> rows(a.adapter) == 1);
        assertEquals("+10.00", cell(a, 0, R.id.money));
    }
}
