/*
 * Shows the intro's start button only while page index 2, the third page, is selected, and hides
 * it on every other page.
 */
package com.braviza.finance.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

	private final IntroActivity activity;

	IntroPageChangeListener(IntroActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll progress and scroll state changes are ignored.
	 */
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 2:
			activity.startButton.setVisibility(View.VISIBLE);
			break;
		default:
			activity.startButton.setVisibility(View.GONE);
		}

	}

	public void onPageScrollStateChanged(int arg0) {
	}
}
