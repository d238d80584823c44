/*
 * WebViewClient for BaseWebActivity: it sends non-web links to other apps, lets the WebView load
 * http and https itself, and passes each finished page's title back to the activity.
 */
package com.braviza.finance.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaseWebViewClient extends WebViewClient {

    private final BaseWebActivity activity;

    BaseWebViewClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Schemes other than http/https (tel:, mailto:, app schemes) go to an external app. With
        // no app for the link, the page stays as it is.
        if (!(url.startsWith("http:") || url.startsWith("https:"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With no component set, the system picks any app that handles the VIEW intent for
            // this URI.
            intent.setComponent(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // true tells the WebView not to load the URL itself, whether or not an app was found.
            return true;
        }
        // false lets the WebView load http and https pages in place.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // Subclasses override onTitleReceived to use the title; the base version ignores it.
        activity.onTitleReceived(title);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书无效时取消加载
        super.onReceivedSslError(view, handler, error);
    }
}
