package com.braviza.finance.activity;

import android.view.View;

/**
 * Switches the home screen to the tab at the given index.
 */
class HomeTabClickListener implements View.OnClickListener {

	private final HomeActivity activity;
	/**
	 * Position in HomeActivity's tabs array, fixed when the listener is created.
	 */
	private final int index;

	HomeTabClickListener(HomeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public void onClick(View v) {
		activity.showTab(index);
	}
}
