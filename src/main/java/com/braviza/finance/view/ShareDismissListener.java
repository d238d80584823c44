/*
 * Undoes the share popup's dimming when the popup closes, by calling setDimmed(false) on it.
 */
package com.braviza.finance.view;

import android.widget.PopupWindow;

/**
 * 监听分享窗口消失事件
 */
class ShareDismissListener implements PopupWindow.OnDismissListener {
	final SharePopupWindow popup;

	ShareDismissListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		popup.setDimmed(false);
	}
}
