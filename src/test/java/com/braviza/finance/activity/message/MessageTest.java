/*
 * Robolectric tests for the message center, covering its looping banner header, newest-first
 * paging, pull-to-sync, offline handling, tap-to-read, banner links and long-press delete. The
 * helpers drive time only through the paused main looper: idle advances its clock, drag sends a
 * synthetic finger gesture, and await re-checks a condition while the clock moves. syncedCenter
 * combines these to open the screen, pull down and wait for the spinner to stop. A test adds its
 * messages and banners to StubServer before opening a screen, because the screen reads them while
 * loading.
 */
package com.braviza.finance.activity.message;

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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.activity.HomeActivity;
import com.braviza.finance.activity.WebShowActivity;
import com.braviza.finance.api.MessageApi;
import com.braviza.finance.data.Banner;
import com.braviza.finance.data.MessageDb;
import com.braviza.finance.view.LoopViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Base of every message and banner link, so a test can check which page a tap opened.
     */
    private static final String PAGE = "https://lc.service.example/content/page/";

    @Before
    public void setUp() {
        // Runs before each test, so each test's StubServer additions start from what server()
        // prepares.
        server();
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within ms of fake time. postDelayed work such as banner
        // auto-scroll or delayed list loads fires only when this clock passes its due time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void addMessages(int n) {
        // Messages are added in index order, and the list assertions expect the last one added,
        // "Title n", at row 0.
        for (int i = 1; i <= n; i++) {
            StubServer.addMessage(0, "Title " + i, "Text " + i, PAGE + "m" + i);
        }
    }

    /** A finger drag down (dy > 0) or up over the view's middle. */
    private static void drag(View v, int dy) {
        // All events share t as their down time, so the view treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each a further dy/10. For dy = 300 the finger is 30 px lower
            // at t+10 and 300 px lower at t+100. Float division keeps fractional steps, so dy =
            // -25 moves 2.5 px per step.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The release lands on the final move's point, so the view sees no extra movement at
        // release.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // A second of fake time lets the release animation and any refresh callbacks it posts run
        // before the caller asserts.
        idle(1000);
    }

    /** Waits with the clock running, as the list loads 300 ms after a reply. */
    private static void await(Callable<Boolean> condition) {
        // Each check first advances 50 ms. A 300 ms delayed load therefore runs by about the sixth
        // check, which it would never do without the idle.
        waitFor(() -> {
            idle(50);
            return condition.call();
        });
    }

    /** The message center with the server's messages pulled in. */
    private static MessageActivity syncedCenter() {
        MessageActivity activity = open(MessageActivity.class);
        // The first 400 ms let the screen's initial load finish before the pull.
        idle(400);
        // A 300 px drag down starts the pull-to-refresh, and the wait ends when refreshing stops.
        drag(activity.listView, 300);
        await(() -> !activity.listView.isRefreshing());
        return activity;
    }

    /** The list position of the row with that title. */
    private static int row(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Positions whose item is not a MessageDb are skipped, so non-message rows never match
            // a title.
            if (item instanceof MessageDb && title.equals(((MessageDb) item).getMessage().title)) {
                return i;
            }
        }
        // Throwing AssertionError makes a missing title fail the test like any other assertion.
        throw new AssertionError("no row " + title);
    }

    private static View rowView(ListView list, String title) {
        // ListView keeps children only for visible rows, so the row is scrolled into view and laid
        // out before its child is read.
        list.setSelection(row(list, title));
        idle(100);
        // The child index is the adapter position minus the first visible position. Row 12 with
        // row 10 first visible is child 2.
        return list.getChildAt(row(list, title) - list.getFirstVisiblePosition());
    }

    /** Draws the screen for a second, as a device does, so that scrolls run. */
    private static void frames(Activity activity) {
        // Drawing the decor view calls computeScroll, so Scroller-driven page scrolls advance.
        // Sixty 16 ms frames cover about 960 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            idle(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The title of the banner the pager shows. */
    private static String shownBanner(LoopViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the page whose left edge equals the pager's scroll offset is fully in view.
            // While pages are moving none matches, and null is returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return ((Banner) pager.getChildAt(i).getTag()).title;
            }
        }
        return null;
    }

    @Test
    public void marketTabOpensStoredMessagesNewestFirstUnderLoopingBanners() {
        addMessages(21);
        // The last argument orders the banners: B2, added with 1, is expected first and B1 second.
        StubServer.addBanner("B1", PAGE + "b1", 2);
        StubServer.addBanner("B2", PAGE + "b2", 1);
        HomeActivity home = open(HomeActivity.class);
        View deal = ((ViewGroup) home.findViewById(R.id.home_content)).getChildAt(0);
        // Waits until the home screen has counted all 21 unread messages before tapping through to
        // the list.
        waitFor(() -> MessageApi.countUnreadMessages() == 21);
        deal.findViewById(R.id.actionbar_left_btn).performClick();
        MessageActivity activity = open(nextStarted());
        idle(400);

        assertTrue(activity.bannerPager.isShown());
        assertEquals(2, activity.bannerDots.getChildCount());
        assertTrue(((RadioButton) activity.bannerDots.getChildAt(0)).isChecked());
        assertEquals("B2", shownBanner(activity.bannerPager));
        // After about 3 s plus a second of frames the pager must have moved on to B1, with the
        // second dot checked.
        idle(3000);
        frames(activity);
        assertEquals("B1", shownBanner(activity.bannerPager));
        assertTrue(((RadioButton) activity.bannerDots.getChildAt(1)).isChecked());
        // A further advance from the last banner must wrap around to the first, B2, showing that
        // the pager loops.
        idle(2100);
        frames(activity);
        assertEquals("B2", shownBanner(activity.bannerPager));
        assertTrue(((RadioButton) activity.bannerDots.getChildAt(0)).isChecked());

        // Of 21 stored messages the first page holds 20: Title 21 down to Title 2, with Title 1
        // left for the next page.
        assertEquals(20, activity.adapter.getCount());
        assertEquals("Title 21", activity.adapter.getMessageAt(0).getMessage().title);
        assertEquals("Title 2", activity.adapter.getMessageAt(19).getMessage().title);
        View first = rowView(activity.listView.getRefreshableView(), "Title 21");
        TextView title = first.findViewById(R.id.title);
        // A message never opened is drawn in the unread title and content colours.
        assertEquals(activity.getColor(R.color.message_text_title_unread), title.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.message_text_content_unread),
                ((TextView) first.findViewById(R.id.content)).getCurrentTextColor());
        assertFalse(activity.emptyLayout.isShown());
    }

    @Test
    public void noMessagesShowsTheEmptyLayoutAndNoBannersHideTheHeader() {
        MessageActivity activity = open(MessageActivity.class);
        idle(400);
        assertTrue(activity.emptyLayout.isShown());
        // The empty layout's visible text must be only the message_empty string.
        assertEquals(activity.getString(R.string.message_empty), texts(activity.emptyLayout).trim());
        assertFalse(activity.bannerPager.isShown());
    }

    @Test
    public void pullDownSyncsWithTheServerAndPullUpLoadsTheNextPage() {
        addMessages(21);
        MessageActivity activity = syncedCenter();
        assertEquals(20, activity.adapter.getCount());
        assertFalse(activity.listView.isRefreshing());

        // Row 0 is the newest message, Title 21. Removing it and adding Fresh on the server checks
        // that a pull drops deleted messages and puts new ones on top.
        StubServer.removeMessage(((MessageDb) activity.adapter.getItem(0)).getServerId());
        StubServer.addMessage(0, "Fresh", "New", PAGE + "fresh");
        drag(activity.listView, 300);
        await(() -> "Fresh".equals(activity.adapter.getMessageAt(0).getMessage().title));
        // With Title 21 gone, Title 20 follows Fresh.
        assertEquals("Title 20", activity.adapter.getMessageAt(1).getMessage().title);

        ListView list = activity.listView.getRefreshableView();
        // Selecting the second-to-last position scrolls to the list's end, so the upward drag
        // pulls up for the next page rather than scrolling.
        list.setSelection(list.getCount() - 2);
        idle(100);
        drag(activity.listView, -300);
        // The second page adds only Title 1, giving 21 rows with it last.
        assertEquals(21, activity.adapter.getCount());
        assertEquals("Title 1", activity.adapter.getMessageAt(20).getMessage().title);
        assertFalse(activity.listView.isRefreshing());
    }

    @Test
    public void failedSyncStopsTheSpinner() {
        MessageActivity activity = open(MessageActivity.class);
        idle(400);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline, so the pull must show the
        // check-connection toast and stop the spinner.
        shadowOf(cm).setActiveNetworkInfo(null);
        drag(activity.listView, 300);
        assertEquals(activity.getString(R.string.please_check_net_connecting), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.listView.isRefreshing());
    }

    @Test
    public void tapMarksReadAndOpensThePageThenBackRecomputesTheMarketBadge() {
        StubServer.addMessage(0, "Hello", "First news", PAGE + "hello");
        HomeActivity home = open(HomeActivity.class);
        View deal = ((ViewGroup) home.findViewById(R.id.home_content)).getChildAt(0);
        Button badge = deal.findViewById(R.id.actionbar_left_btn);
        // Compound drawable index 2 is the right-hand one, where the badge appears once an unread
        // message is known.
        waitFor(() -> badge.getCompoundDrawables()[2] != null);
        badge.performClick();
        Intent intent = nextStarted();
        MessageActivity activity = open(intent);
        idle(400);

        ListView list = activity.listView.getRefreshableView();
        View row = rowView(list, "Hello");
        // The click passes the row's own adapter position, as a real tap would.
        list.performItemClick(row, row(list, "Hello"), 0);
        Intent web = nextStarted();
        assertEquals(WebShowActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the row both opens the web page and marks the message read in storage.
        assertEquals(0, MessageApi.countUnreadMessages());
        assertEquals(activity.getColor(R.color.message_text_read),
                ((TextView) rowView(list, "Hello").findViewById(R.id.title)).getCurrentTextColor());
        WebShowActivity page = open(web);
        android.webkit.WebView webView = page.findViewById(R.id.webView);
        // Reporting 100 % progress finishes the page load, so the title and loaded URL can be
        // checked.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(PAGE + "hello", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Hello", ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        Button close = page.findViewById(R.id.actionbar_left_btn);
        assertEquals(page.getString(R.string.close), close.getText().toString());
        close.performClick();
        assertTrue(page.isFinishing());

        activity.findViewById(R.id.actionbar_left_btn).performClick();
        assertTrue(activity.isFinishing());
        // Passes MessageActivity's result back to the home screen, which then recomputes the
        // badge. With nothing unread it clears the right drawable.
        shadowOf(home).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertNull(badge.getCompoundDrawables()[2]);
    }

    @Test
    public void tapBannerOpensItsLink() {
        StubServer.addBanner("Offer", "lc.service.example/content/page/offer", 1);
        MessageActivity activity = syncedCenter();
        activity.bannerPager.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebShowActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://lc.service.example/content/page/offer", web.getStringExtra("url"));
        assertEquals("Offer", web.getStringExtra("title"));
    }

    @Test
    public void longPressDeleteAndConfirmRemovesTheMessage() {
        addMessages(2);
        MessageActivity activity = syncedCenter();
        ListView list = activity.listView.getRefreshableView();
        View row = rowView(list, "Title 2");
        long t = SystemClock.uptimeMillis();
        // Row left and top are in list coordinates, so the touch lands 10 px inside the row's
        // corner.
        float x = row.getLeft() + 10;
        float y = row.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second of fake time passes the long-press timeout before the finger lifts,
        // so the row's context menu opens.
        idle(1000);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the menu must be the delete entry. Choosing it opens a confirm dialog, whose
        // confirm button performs the delete.
        assertEquals(activity.getString(R.string.message_delete), menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();

        assertEquals(1, activity.adapter.getCount());
        assertEquals("Title 1", activity.adapter.getMessageAt(0).getMessage().title);
        // Reading page 0 from MessageApi shows the delete reached storage as well as the adapter.
        assertEquals(1, MessageApi.loadMessagePage(0).size());
        assertEquals("Title 1", MessageApi.loadMessagePage(0).get(0).getMessage().title);
    }
}
