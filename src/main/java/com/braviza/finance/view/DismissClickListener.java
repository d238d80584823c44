/*
 * Click handler for the password popup's back button; any click on it dismisses that popup.
 */
package com.braviza.finance.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PasswordPopupWindow popup;

    DismissClickListener(PasswordPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
