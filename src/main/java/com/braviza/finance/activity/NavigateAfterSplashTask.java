/*
 * Chooses which screen opens after the splash delay, then finishes the splash.
 */
package com.braviza.finance.activity;

import android.content.Intent;

import com.braviza.finance.data.Settings;
import com.braviza.finance.data.response.BaseResponse;

class NavigateAfterSplashTask implements Runnable {

	private final SplashActivity activity;

	NavigateAfterSplashTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Settings interact with intro page
		Settings settings = BaseResponse.load(activity, Settings.class);
		// With no stored settings, or with the already-used flag unset, the intro opens; otherwise
		// home opens directly.
		if (settings == null || !settings.isAlreadyUse()) {
			activity.startActivity(new Intent(activity, IntroActivity.class));
		} else {
			activity.startActivity(new Intent(activity, HomeActivity.class));
		}
		// Finishing here keeps back from returning to the splash.
		activity.finish();
	}
}
