/*
 * Screen base for pages shown in a WebView. initWebView wires up a progress bar and a WebView
 * found inside a container, enables zoom, JavaScript, wide viewport and DOM storage, and attaches
 * the client, download, chrome and key handlers. navigateBack then walks the WebView history
 * before closing the screen.
 */
package com.braviza.finance.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.braviza.finance.R;
import com.braviza.finance.util.LoadingHelper;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivity {

    /**
     * Set by initWebView and null until it runs, like webView, so navigateBack must not be called
     * earlier.
     */
    ProgressBar progressBar;
    private WebView webView;

    /**
     * containerId is a view id, not a layout resource. That view must contain
     * R.id.progressBar and R.id.webView.
     */
    protected WebView initWebView(int containerId) {
        View web = findViewById(containerId);
        progressBar = (ProgressBar) web.findViewById(R.id.progressBar);
        // 100 matches the 0–100 percent scale WebView reports for page progress.
        progressBar.setMax(100);
        webView = (WebView) web.findViewById(R.id.webView);
        webView.canGoBack();
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);//设置适应Html5 的一些新特性 
        LoadingHelper.showLoading(this);
        webView.setWebViewClient(new BaseWebViewClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        setProgressBarIndeterminateVisibility(true);
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setOnKeyListener(new WebKeyListener(this));
        return webView;
    }

    /**
     * 处理 webview 的返回 按钮
     */
    public void navigateBack() {
        // Back steps through page history first and closes the screen only when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 页面加载完成后接收 title 的回调
     */
    protected void onTitleReceived(String title) {
    }
}
