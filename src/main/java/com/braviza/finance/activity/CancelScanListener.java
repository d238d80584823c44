/*
 * Closes the scan screen on click and reports a cancelled result, so the caller receives no
 * scanned text.
 */
package com.braviza.finance.activity;

import android.app.Activity;
import android.view.View;

class CancelScanListener implements View.OnClickListener {

	private final ScanActivity activity;

	CancelScanListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
