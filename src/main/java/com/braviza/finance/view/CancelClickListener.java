/*
 * Click handler that closes the photo popup it was built with, whatever view was clicked.
 */
package com.braviza.finance.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PhotoPopupWindow popup;

	CancelClickListener(PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
