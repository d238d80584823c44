/*
 * Shows the splash layout and requests the general settings, then after 1500 ms hands off to
 * navigation, unless home is already on top.
 */
package com.braviza.finance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.braviza.finance.R;
import com.braviza.finance.api.SakApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.util.ContextUtils;

public class SplashActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStatusBarTint(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Returning here skips the scheduled navigation, so no second home or intro screen is
		// started.
		if (ContextUtils.isTopActivity(this, "HomeActivity")) {
			finish();
			return;
		}
		new Handler().postDelayed(new NavigateAfterSplashTask(this), 1500L);
		initData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, is consumed, so keys cannot leave the splash before the delay
		// ends.
		return true;
	}

	private void initData() {
		SakApi.getGeneralSetting(this, null);
	}

}
