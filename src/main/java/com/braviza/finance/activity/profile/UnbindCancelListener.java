/*
 * Cancel button of the unbind confirmation; it only dismisses the dialog it was given, so the card
 * stays bound.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

class UnbindCancelListener implements View.OnClickListener {
    final MyCardUnbindListener parent;
    final ConfirmDialog dialog;

    UnbindCancelListener(MyCardUnbindListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
