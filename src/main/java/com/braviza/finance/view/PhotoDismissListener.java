/*
 * Dismiss callback for the photo picker popup that clears the dimming applied when it was shown.
 */
package com.braviza.finance.view;

import android.widget.PopupWindow;

/**
 * 监听选择拍照/相机图片窗口消失事件
 */
class PhotoDismissListener implements PopupWindow.OnDismissListener {
	final PhotoPopupWindow popup;

	PhotoDismissListener(PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		popup.setDimmed(false);
	}
}
