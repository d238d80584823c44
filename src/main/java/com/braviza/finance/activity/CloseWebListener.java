/*
 * Finishes the web screen on click, closing it at once instead of stepping back through pages.
 */
package com.braviza.finance.activity;

import android.view.View;

class CloseWebListener implements View.OnClickListener {

	private final WebShowActivity activity;

	CloseWebListener(WebShowActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
