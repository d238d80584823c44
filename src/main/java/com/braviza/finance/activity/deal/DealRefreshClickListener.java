/*
 * On tap, reloads the order list for the current tab and runs a refresh animation for a fixed
 * three seconds.
 */
package com.braviza.finance.activity.deal;

import android.os.Handler;
import android.view.View;

class DealRefreshClickListener implements View.OnClickListener {

	final DealActivity activity;

	DealRefreshClickListener(DealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startRefreshAnimation();
		// Both cached lists are cleared, not only the one on screen.
		activity.buyOrders = null;
		activity.sellOrders = null;
		activity.loadOrders(activity.buyTab.isChecked(), true);

		// The animation stops after 3000 ms whether or not the reload has finished.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				activity.stopRefreshAnimation();
			}
		}, 3000);
	}
}
