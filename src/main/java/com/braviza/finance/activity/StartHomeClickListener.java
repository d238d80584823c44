/*
 * Opens the home screen from the intro on click and finishes the intro, so back does not return to
 * it.
 */
package com.braviza.finance.activity;

import android.content.Intent;
import android.view.View;

class StartHomeClickListener implements View.OnClickListener {

	private final IntroActivity activity;

	StartHomeClickListener(IntroActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
