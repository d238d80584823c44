package com.braviza.finance.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.braviza.finance.util.LoadingHelper;

/**
 * Shows the page's progress; a finished page hides the bar and closes the loading dialog that
 * initWebView opened.
 */
class WebChromeClientImpl extends WebChromeClient {

    private final BaseWebActivity activity;

    WebChromeClientImpl(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Only 100 counts as finished; a page that never gets there keeps the bar and the loading
        // dialog.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            LoadingHelper.dismissLoading();
        }
    }
}
