/*
 * Handles the cancel button of the delete dialog by only dismissing it, so the message stays on
 * the server and in the list.
 */
package com.braviza.finance.activity.message;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

class DialogCancelListener implements View.OnClickListener {
    final MessageActivity activity;
    final ConfirmDialog dialog;

    DialogCancelListener(
            MessageActivity activity,
            ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
