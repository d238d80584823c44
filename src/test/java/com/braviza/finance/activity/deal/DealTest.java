/*
 * Exercises the trading screens as a logged-in user funded with 1000 CNY and 50 SAK, with a known
 * pay password. The helpers open screens from the home market tab, type into the order forms, tap
 * the on-screen pay pad, and return the toast that answers each action. They can also place orders
 * straight through TradeApi, replay pull-to-refresh drags, and check the refresh spinner.
 * StubServer.balance gives four figures, and the tests check how orders move them.
 */
package com.braviza.finance.activity.deal;

import static com.braviza.finance.TestSupport.loggedIn;
import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.texts;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.activity.HomeActivity;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

/** Trading: limit orders, cancel, order histories and the express buy, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class DealTest {
    static final String A = "13800000001";
    static final String PAY = "123456";

    @Before
    public void setUp() {
        server();
        loggedIn(A, "secret1");
        // In the later tests the second figure rises while an order is open and returns to 0.00
        // when it is cancelled.
        StubServer.fund(A, "1000", "50");
        StubServer.setPayPassword(A, PAY);
    }

    /** What the market tab starts from its button (trading hours asked first). */
    static Intent fromTab(int button) {
        open(HomeActivity.class).findViewById(button).performClick();
        Intent[] next = {null};
        // A one-slot array lets the lambda keep the intent it read. Intents naming HomeActivity
        // are skipped until the screen the button leads to has been started.
        waitFor(() -> (next[0] = nextStarted()) != null && !next[0].getComponent().getClassName().endsWith("HomeActivity"));
        return next[0];
    }

    /** The deal screen from the market tab, once its list and balance have arrived. */
    static DealActivity deal(int button) {
        DealActivity a = open(fromTab(button));
        // The wait lasts until cnyLimit is no longer negative, which is taken as the balance
        // having loaded.
        waitFor(() -> a.cnyLimit >= 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String table(Activity a) {
        return texts(a.findViewById(R.id.table));
    }

    static int rows(Activity a) {
        // One child of the table is not counted, so a table holding only that child counts as 0
        // rows.
        return ((TableLayout) a.findViewById(R.id.table)).getChildCount() - 1;
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps the digits on the pay password pad that is showing. */
    static void password(String digits) {
        GridView pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid_view);
        for (char c : digits.toCharArray()) {
            // Digit '1' is item 0 and so on up to '9' at item 8, while '0' is item 10; for example
            // "123456" taps items 0 to 5.
            pad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }
    }

    static String toastAfter(Runnable r) {
        // Reset first so a toast left by an earlier action cannot satisfy the wait.
        ShadowToast.reset();
        r.run();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types price and count, taps the button and, when given, the pay password; the toast. */
    static String submit(DealActivity a, String price, String count, String pay) {
        return toastAfter(() -> {
            type(a, R.id.unit_price, price);
            type(a, R.id.count, count);
            a.findViewById(R.id.deal).performClick();
            // A null pay password is for inputs refused before the pad appears.
            if (pay != null) {
                password(pay);
            }
        });
    }

    static String express(BuyExpressActivity a, String amount) {
        return toastAfter(() -> {
            type(a, R.id.money_in_rmb, amount);
            a.findViewById(R.id.submit).performClick();
            // An empty amount is refused before the pad opens, so no password is tapped.
            if (!amount.isEmpty()) {
                password(PAY);
            }
        });
    }

    /** An order placed for the user through the app's trade call: a 1 SAK buy, or 1 CNY express. */
    static void order(Activity a, String price) {
        // The one-slot flag lets the callback signal the waiting lambda; only success sets it, so
        // a failed order times the wait out.
        boolean[] done = {false};
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse rsp) {
                done[0] = true;
            }
        };
        if (price == null) {
            TradeApi.placeSimpleOrder(a, "1", PAY, cb);
        } else {
            TradeApi.placeOrder(a, 1, price, "1", PAY, cb);
        }
        waitFor(() -> done[0]);
    }

    /** A finger dragging the list past its top or bottom edge and letting go. */
    static void pull(PullToRefreshScrollView v, boolean down) {
        // Scrolls the inner view to its top for a pull down, or as far down as it goes for a pull
        // up, so the drag starts at the edge it must pass.
        v.getRefreshableView().scrollTo(0, down ? 0 : 100000);
        long t = SystemClock.uptimeMillis();
        float from = down ? 10 : v.getHeight() - 10;
        // With five offsets the loop makes six events. i = 0 is DOWN at offset 0, i = 1 to 4 are
        // MOVEs at 30, 40, 1000 and 1000, and i = 5 is UP at the last offset, 1000. Offsets count
        // downward from 10 px for a pull down, and upward from 10 px above the bottom for a pull
        // up.
        int[] path = {0, 30, 40, 1000, 1000};
        for (int i = 0; i <= path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, from + (down ? 1 : -1) * path[Math.min(i, path.length - 1)], 0));
        }
        assertTrue(v.isRefreshing());
    }

    static void spinsThenStops(Activity a, Callable<Boolean> reloaded) {
        View refresh = a.findViewById(R.id.actionbar_right_btn);
        refresh.performClick();
        // The refresh button spins while loading, and the spin is expected to have stopped three
        // seconds of looper time after the data arrived.
        assertNotNull(refresh.getAnimation());
        waitFor(reloaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(refresh.getAnimation());
    }

    @Test
    public void dealScreenShowsPricesFeeMaxAndTotal() {
        // Adds to the setUp funds: 50 + 99949.9999 is the 99999.9999 SAK that shows as 99999.99
        // when selling.
        StubServer.fund(A, "0", "99949.9999");
        DealActivity a = deal(R.id.buy);
        assertEquals("6.50CNY", text(a, R.id.best_price));
        assertEquals("0.2%", text(a, R.id.commission));
        // Input is cut rather than rounded. 6.505 becomes 6.50 and 2.123456 becomes 2.1234, so the
        // total is 6.50 × 2.1234 = 13.8021, shown as 13.80, and the buy maximum is 1000 / 6.50 =
        // 153.846, shown as 153.84.
        type(a, R.id.unit_price, "6.505");
        type(a, R.id.count, "2.123456");
        assertEquals("6.50", text(a, R.id.unit_price));
        assertEquals("2.1234", text(a, R.id.count));
        assertEquals("Total 13.80 CNY", text(a, R.id.price));
        assertEquals("153.84SAK", text(a, R.id.max_price));
        a.findViewById(R.id.tab_sell).performClick();
        assertEquals("Most you can sell", text(a, R.id.max_price_label));
        assertEquals("99999.99SAK", text(a, R.id.max_price));
    }

    @Test
    public void limitBuyAndSellAreListedAndMatchEachOther() {
        DealActivity a = deal(R.id.buy);
        assertEquals("Order placed", submit(a, "7.05", "2.5", PAY));
        // The buy rests unfilled, so its row reads Open with all 2.5 left.
        waitFor(() -> table(a).contains("  Open\n  2.5000\n  7.05\n  2.5000\n"));

        loggedIn("13800000002", "secret2");
        StubServer.fund("13800000002", "0", "10");
        StubServer.setPayPassword("13800000002", PAY);
        DealActivity b = deal(R.id.sell);
        // Selling 1 at 7.00 meets the open 7.05 buy and fills at once. The seller gets 7.00 less
        // the 0.2% fee, 6.986 shown as 6.98, and keeps 9 of 10 SAK, while the best price now reads
        // 7.00.
        assertEquals("Order filled", submit(b, "7.00", "1", PAY));
        waitFor(() -> table(b).contains("  Filled\n  0.0000\n  7.00\n  1.0000\n"));
        assertEquals("6.98 0.00 9.0000 0.0000", StubServer.balance("13800000002"));
        assertEquals("7.00CNY", text(deal(R.id.buy), R.id.best_price));
    }

    @Test
    public void refusesEmptyInputsMoreThanTheBalanceAndAWrongPayPassword() {
        DealActivity a = deal(R.id.buy);
        assertEquals("Enter the buy price", submit(a, "", "1", null));
        assertEquals("Enter the SAK to buy", submit(a, "6.5", "", null));
        // 200 SAK at 6.5 needs 1300 CNY against 1000 held, and 51 SAK to sell exceeds 50. Neither
        // refused order, nor the wrong password, changes the balance.
        assertEquals("Your CNY balance is not enough", submit(a, "6.5", "200", PAY));
        assertEquals("Wrong pay password", submit(a, "6.5", "1", "111111"));
        a.findViewById(R.id.tab_sell).performClick();
        assertEquals("Your SAK balance is not enough", submit(a, "6.5", "51", PAY));
        assertEquals("1000.00 0.00 50.0000 0.0000", StubServer.balance(A));
    }

    @Test
    public void aBalanceThatFailedToLoadLeavesTheFundsCheckToTheServer() {
        // Both intents are taken while online, since the tab asks for trading hours first.
        Intent sell = fromTab(R.id.sell);
        Intent express = fromTab(R.id.buy_express);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network while the screens open, their balance loads fail. Orders placed
        // once back online still go through, leaving the funds check to the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        DealActivity a = open(sell);
        BuyExpressActivity e = open(express);
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals("Order placed", submit(a, "7.00", "1", PAY));
        assertEquals("Bought 10.0000 SAK", express(e, "65"));
    }

    @Test
    public void refreshShowsANewOrderAndCancelFromItsRowUnlocksTheFunds() {
        DealActivity a = deal(R.id.buy);
        // A 1 SAK buy at 6.00 holds 6.00 × 1.002 = 6.012, shown as 6.01, leaving 993.988, shown as
        // 993.98.
        order(a, "6.00");
        spinsThenStops(a, () -> rows(a) == 1);
        assertEquals("993.98 6.01 50.0000 0.0000", StubServer.balance(A));
        // Clicking the view with id 10001 brings up a confirm dialog; confirming cancels the
        // order, and both the row and the balance show it.
        a.findViewById(10001).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> table(a).contains("Cancelled"));
        assertEquals("1000.00 0.00 50.0000 0.0000", StubServer.balance(A));
    }

    @Test
    public void orderHistoryPagesReloadsAndCancels() {
        DealActivity a = deal(R.id.buy);
        for (int i = 0; i < 11; i++) {
            // Prices 1.00 to 1.09 and then 1.00 again, eleven orders in all, one more than the ten
            // a page holds.
            order(a, "1.0" + i % 10);
        }
        a.findViewById(R.id.more).performClick();
        // The list is opened for a result, and cancelling there sets RESULT_OK.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        OrderListActivity list = open(intent);
        assertEquals("Buy orders", text(list, R.id.actionbar_title));
        waitFor(() -> rows(list) == 10);
        // A pull up loads the next page, giving 11 rows; a pull down reloads the first page alone,
        // giving 10 again.
        pull(list.scrollView, false);
        waitFor(() -> rows(list) == 11 && !list.scrollView.isRefreshing());
        pull(list.scrollView, true);
        waitFor(() -> rows(list) == 10 && !list.scrollView.isRefreshing());
        list.findViewById(10001).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> table(list).contains("Cancelled"));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void expressBuyShowsRateAndEstimateAndFillsAtOnce() {
        BuyExpressActivity a = open(fromTab(R.id.buy_express));
        waitFor(() -> text(a, R.id.balance).equals("1000.00CNY"));
        assertEquals("Rate 6.5 CNY per SAK", text(a, R.id.rate));
        type(a, R.id.money_in_rmb, "100");
        // 100 / 6.5 = 15.3846 SAK, to four places.
        assertEquals("About 15.3846 SAK", text(a, R.id.number));
        assertEquals("Enter the CNY amount", express(a, ""));
        assertEquals("Your CNY balance is not enough", express(a, "1000"));
        assertEquals("Bought 10.0000 SAK", express(a, "65"));
        // 65 CNY buys 65 / 6.5 = 10 SAK, and the fee makes the cost 65 × 1.002 = 65.13, leaving
        // 934.87.
        waitFor(() -> text(a, R.id.balance).equals("934.87CNY"));
        assertTrue(table(a).contains("  65.00\n  6.50\n  10.0000\n"));
    }

    @Test
    public void expressRefreshAndHistoryPaging() {
        BuyExpressActivity a = open(fromTab(R.id.buy_express));
        for (int i = 0; i < 11; i++) {
            // Each call is a 1 CNY express buy placed through TradeApi, so the screen only shows
            // them after a refresh.
            order(a, null);
        }
        spinsThenStops(a, () -> rows(a) == 10);
        a.findViewById(R.id.more).performClick();
        ExpressOrderListActivity list = open(nextStarted());
        waitFor(() -> rows(list) == 10);
        pull(list.scrollView, false);
        waitFor(() -> rows(list) == 11 && !list.scrollView.isRefreshing());
        pull(list.scrollView, true);
        // Paging works as on the limit-order list: the next page adds the eleventh row and pulling
        // down goes back to the first ten.
        waitFor(() -> rows(list) == 10 && !list.scrollView.isRefreshing());
    }
}
