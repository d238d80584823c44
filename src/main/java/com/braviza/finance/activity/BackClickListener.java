/*
 * Routes a click on the web screen's left action-bar button to the activity's back navigation.
 */
package com.braviza.finance.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	private final WebShowActivity activity;

	BackClickListener(WebShowActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.navigateBack();
	}
}
