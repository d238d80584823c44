/*
 * Robolectric tests of the market tab on the home screen: the token price, its trend chart, the
 * unread-message badge, refresh, and the buy, sell, express-buy and help entries. Cached replies
 * are shown at once and then replaced by the stub server's answers. The trading buttons first ask
 * the server for trading hours, then start a screen or show a confirm dialog. Helpers read the
 * chart by drawing it onto a recording canvas, and they collect either the started Intent or the
 * dialog that comes back.
 */
package com.braviza.finance.fragment;

import static com.braviza.finance.TestSupport.loggedIn;
import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.texts;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.activity.HomeActivity;
import com.braviza.finance.activity.deal.BuyExpressActivity;
import com.braviza.finance.activity.deal.DealActivity;
import com.braviza.finance.activity.setting.HelpDetailActivity;
import com.braviza.finance.api.MessageApi;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.data.MessageTime;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.SakTickerResp;
import com.braviza.finance.data.response.tx.KLineResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.JsonUtils;
import com.braviza.finance.view.AreaView;
import com.braviza.finance.view.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DealFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server();
    }

    /** The home screen with the market tab, once its three loads have answered. */
    private HomeActivity home() {
        HomeActivity home = open(HomeActivity.class);
        waitFor(() -> BaseResponse.load(context, KLineResp.class) != null
                && BaseResponse.load(context, SakTickerResp.class) != null && BaseResponse.load(context, MessageTime.class) != null);
        return home;
    }

    private static Button leftButton(Activity home) {
        return home.findViewById(R.id.action_bar).findViewById(R.id.actionbar_left_btn);
    }

    private static boolean redPoint(Activity home) {
        // Index 2 of the compound drawables is the right-hand one; the red point counts as shown
        // whenever a right-hand drawable is set.
        return leftButton(home).getCompoundDrawables()[2] != null;
    }

    /** What the chart draws on a canvas of its own. */
    private static ShadowCanvas drawn(Activity home) {
        // The chart is drawn onto a fresh 400 by 300 bitmap, so the shadow canvas records its text
        // and paths without the chart being shown.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        home.findViewById(R.id.trend).draw(canvas);
        return shadowOf(canvas);
    }

    /** The labels the chart draws: dates under it, then rates down its side. */
    private static String chart(Activity home) {
        ShadowCanvas shadow = drawn(home);
        StringBuilder out = new StringBuilder();
        // Every text draw is added in order, each followed by a space; an empty result means
        // nothing was labelled.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            out.append(shadow.getDrawnTextEvent(i).text).append(' ');
        }
        return out.toString();
    }

    private static String day(long ms) {
        // Month and day in the default time zone, the form in which the chart's date labels are
        // compared.
        return new SimpleDateFormat("MM-dd").format(new Date(ms));
    }

    /** The trading-hours answer arrives and opens a screen or a dialog. */
    private static Intent tap(Activity home, int id) {
        // Clearing dialogs first keeps a dialog from an earlier tap from ending the wait.
        ShadowDialog.reset();
        home.findViewById(id).performClick();
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null
                || ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        // Null when the answer was a dialog rather than a started screen.
        return next[0];
    }

    /** A logged-in user's open buy order, the market's best bid. */
    private void bid(String price) {
        loggedIn("13800000001", "secret1");
        // The order is placed with the pay password that was just set; the 6.00 bid later shows up
        // as a sell price of 600.
        StubServer.fund("13800000001", "100", "0");
        StubServer.setPayPassword("13800000001", "123456");
        final boolean[] done = {false};
        TradeApi.placeOrder(context, 1, price, "1", "123456", new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse rsp) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void marketShowsTheCacheAtOnceThenTheServersTickerChartAndBadge() {
        // Caches a ticker of 1.5 with a time one day after the epoch, and a one-point chart at two
        // days, 172800000 ms.
        JsonUtils.fromJson("{\"data\":{\"ticker\":1.5,\"ts\":86400000}}", SakTickerResp.class).save(context);
        JsonUtils.fromJson("{\"data\":{\"list\":[{\"ts\":172800000,\"rate\":2.2}]}}", KLineResp.class).save(context);
        StubServer.addMessage(0, "Welcome", "Read me", "https://lc.service.example/content/page/welcome");

        // The screen is only created and started here, and the cached values are checked before
        // resume brings in the server's.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        HomeActivity home = controller.get();
        // The cached 1.5 is shown with two decimals.
        assertEquals("1.50", ((TextView) home.findViewById(R.id.price)).getText().toString());
        // With one point, the chart labels its single date and the rates 3, 2 and 1 down the side.
        assertTrue(chart(home), chart(home).endsWith(day(172800000) + " 3 2 1 "));
        // The first point of the second drawn path starts at the left edge.
        assertEquals(0f, shadowOf(drawn(home).getDrawnPath(1)).getPoints().get(0).getX(), 0);

        controller.resume().visible();
        waitFor(() -> "6.50".equals(((TextView) home.findViewById(R.id.price)).getText().toString()));
        // The added message makes the badge appear once its answer arrives.
        waitFor(() -> redPoint(home));
        assertEquals(BaseResponse.load(context, SakTickerResp.class).getTime(context),
                ((TextView) home.findViewById(R.id.time)).getText().toString());
        StringBuilder days = new StringBuilder();
        // Nine dates, from eight days ago through today, oldest first and 86400000 ms apart,
        // because the server's chart replaces the cached one-point chart.
        for (int i = 8; i >= 0; i--) {
            days.append(day(System.currentTimeMillis() - i * 86400000L)).append(' ');
        }
        assertEquals(days + "7 6 5 4 3 2 1 ", chart(home));
        // One message was added, so one is unread.
        assertEquals(1, MessageApi.countUnreadMessages());
    }

    @Test
    public void refreshSpinsReloadsAndStops() {
        HomeActivity home = home();
        assertFalse(redPoint(home));
        StubServer.addMessage(0, "News", "Fresh", "https://lc.service.example/content/page/news");
        TextView price = home.findViewById(R.id.price);
        // Clearing the price and the chart's data makes the reload visible: the first path is
        // empty now, and text and chart return afterwards.
        price.setText("");
        ((AreaView) home.findViewById(R.id.trend)).setDataSource(null);
        assertTrue(shadowOf(drawn(home).getDrawnPath(0)).getPoints().isEmpty());
        Button refresh = home.findViewById(R.id.action_bar).findViewById(R.id.actionbar_right_btn);
        refresh.performClick();
        // The refresh button spins from the click, keeps spinning after the data is back, and has
        // no animation after two more seconds.
        assertNotNull(refresh.getAnimation());
        waitFor(() -> redPoint(home) && price.getText().length() > 0 && !chart(home).isEmpty());
        assertNotNull(refresh.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(refresh.getAnimation());
    }

    @Test
    public void buyInsideTradingHoursOpensTheDealScreenWithTheServersPrices() {
        // Trading is open both when the bid is placed and when buy is tapped, so the deal screen
        // opens without a dialog.
        StubServer.setTradingHours(true);
        bid("6.00");
        Intent deal = tap(home(), R.id.buy);
        assertEquals(DealActivity.class.getName(), deal.getComponent().getClassName());
        assertTrue(deal.getBooleanExtra("isBuy", false));
        assertTrue(deal.getBooleanExtra("canDeal", false));
        // Prices travel in hundredths: the 6.50 price gives 650, and the 6.00 bid gives 600.
        assertEquals(650, deal.getIntExtra("buyPrice", 0));
        assertEquals(600, deal.getIntExtra("sellPrice", 0));
    }

    @Test
    public void outsideTradingHoursTheDialogOffersAViewOnlyScreenAndForABuyExpressBuy() {
        StubServer.setTradingHours(true);
        // The bid is placed while trading is open, and trading is closed before the home screen
        // opens.
        bid("6.00");
        StubServer.setTradingHours(false);
        HomeActivity home = home();
        assertNull(tap(home, R.id.sell));
        assertEquals("The market is closed", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Limit orders are taken Monday to Friday"));
        // For a sell only cancel is offered, and cancelling opens the deal screen for viewing with
        // the same prices.
        assertFalse(dialog().findViewById(R.id.dialog_confirm).isShown());
        dialog().findViewById(R.id.dialog_cancel).performClick();
        Intent view = nextStarted();
        assertEquals(DealActivity.class.getName(), view.getComponent().getClassName());
        assertFalse(view.getBooleanExtra("isBuy", true));
        assertEquals(650, view.getIntExtra("buyPrice", 0));
        assertEquals(600, view.getIntExtra("sellPrice", 0));
        DealActivity readOnly = open(view);
        EditText price = readOnly.findViewById(R.id.unit_price);
        // Without a key listener, the price and count fields cannot be typed into.
        assertNull(price.getKeyListener());
        assertNull(((EditText) readOnly.findViewById(R.id.count)).getKeyListener());
        assertEquals("Trading is closed now", price.getHint().toString());
        assertFalse(readOnly.findViewById(R.id.deal).isEnabled());

        assertNull(tap(home, R.id.buy));
        // For a buy the dialog also offers confirm, which closes it and starts express buy.
        dialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(BuyExpressActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void expressBuyOpensInsideHoursAndOutsideExplainsFirst() {
        StubServer.setTradingHours(true);
        HomeActivity home = home();
        assertEquals(BuyExpressActivity.class.getName(), tap(home, R.id.buy_express).getComponent().getClassName());

        StubServer.setTradingHours(false);
        // Outside trading hours, express buy shows the closed-market dialog first and opens only
        // on confirm.
        assertNull(tap(home, R.id.buy_express));
        assertEquals("The market is closed", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
        dialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(BuyExpressActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void whatIsSakOpensTheHelpPage() {
        home().findViewById(R.id.know_shark_layout).performClick();
        // The help screen must show both the question and the introduction text.
        HelpDetailActivity help = open(nextStarted());
        String shown = texts(help.getWindow().getDecorView());
        assertTrue(shown, shown.contains(context.getString(R.string.help_what_is_sak)));
        assertTrue(shown, shown.contains(context.getString(R.string.help_sak_intro)));
    }
}
