/*
 * Dismiss callback for the password popup that undoes the dimming applied when it was shown.
 */
package com.braviza.finance.view;

import android.widget.PopupWindow;

/**
 * 监听密码输入窗口消失事件
 */
class PasswordDismissListener implements PopupWindow.OnDismissListener {
    final PasswordPopupWindow popup;

    PasswordDismissListener(PasswordPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setDimmed(false);
    }
}
