/*
 * Checks the web page screen with Robolectric's WebView shadow, calling its WebViewClient and
 * WebChromeClient by hand to play the page events. The tests cover the title and progress bar
 * after a load, the back button walking the history before closing, a link no app handles, and a
 * start with no url extra.
 */
package com.braviza.finance.activity;

import static com.braviza.finance.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.braviza.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebShowActivityTest {

    /**
     * Base of the page urls; tests append a or b to make distinct history entries.
     */
    private static final String PAGE = "https://lc.service.example/content/page/";

    @Test
    public void showsThePageTitleWhenNoneIsGivenAndBackWalksTheHistoryThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebShowActivity.class);
        WebShowActivity page = open(intent.putExtra("url", PAGE + "a"));
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PAGE + "a", shadow.getLastLoadedUrl());
        // The entry is pushed explicitly so the back button has history to walk.
        shadow.pushEntryToHistory(PAGE + "a");
        shadow.getWebViewClient().onPageFinished(web, PAGE + "a");
        // Progress 100 is what hides the progress bar. No title extra was given, so the action bar
        // takes the page's own title.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        assertFalse(page.findViewById(R.id.progressBar).isShown());

        shadow.pushEntryToHistory(PAGE + "b");
        View back = page.findViewById(R.id.actionbar_left_btn);
        // With two entries pushed, this click goes back one page and leaves the screen open.
        back.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // Only one entry is left now, so this click does not call goBack again and finishes the
        // screen instead.
        back.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkNoAppOpensLeavesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebShowActivity.class);
        WebShowActivity page = open(intent.putExtra("url", PAGE + "a"));
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // With activity checking on, starting an intent that nothing handles throws. The client
        // has to absorb this: the url is still reported as handled and the screen stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp://open"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void noUrlToastsAndCloses() {
        // Opened without the url extra.
        WebShowActivity page = open(WebShowActivity.class);
        assertEquals(page.getString(R.string.url_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The loading dialog it opened is closed by its 15 s watchdog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }
}
