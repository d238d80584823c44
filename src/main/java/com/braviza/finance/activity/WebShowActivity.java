/*
 * Shows a web page whose address comes from the "url" extra. The action bar is titled from the
 * "title" extra or, if that is empty, from the page's own title. The "leftClose" extra decides
 * whether the left button closes the screen or steps back through the visited pages.
 */
package com.braviza.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseWebActivity;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.view.ActionBar;

/**
 * 展示网页，必须传递title和url两个参数（除非回调onTitleReceived方法中返回正确的title）
 * 
 *
 */
public class WebShowActivity extends BaseWebActivity {

	private ActionBar actionBar;
	private WebView webView;
	private String url;
	private String title;
	private boolean closeOnLeft;// 左上方按钮功能是否为直接关闭页面，否则为网页回退

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_web_detail);
		super.onCreate(savedInstanceState);
		actionBar = (ActionBar) getView(R.id.action_bar);
		webView = initWebView(R.id.weblayout);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		closeOnLeft = intent.getBooleanExtra("leftClose", false);

		if (!TextUtils.isEmpty(title)) {
			setActionBarTitle(title);
		}
		// Without a url there is nothing to show, so the screen closes after a toast; the rest of
		// onCreate still runs before it goes.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			LoadingHelper.showToast(this, R.string.url_empty);
			finish();
		}
		// When closing is chosen, the left button shows the close text; otherwise it keeps its
		// look and calls navigateBack.
		if (closeOnLeft) {
			actionBar.setLeftTextRes(R.string.close, new CloseWebListener(this));
		} else {
			actionBar.setLeftListener(new BackClickListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The web view's pause and resume follow the activity's, so its page work stops while the
		// screen is hidden.
		webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	public void setActionBarTitle(String title) {
		actionBar.setTitle(title);
	}

	@Override
	public void setTitle(int resId) {
		actionBar.setTitle(resId);
	}

	@Override
	protected void onTitleReceived(String tempTitle) {
		// A title from the intent always wins; the page's title fills in only when none was
		// passed.
		if (TextUtils.isEmpty(title)) {
			setActionBarTitle(tempTitle);
		}
	}

}
