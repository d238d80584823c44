/*
 * Handles the OK button of the delete dialog. It closes the dialog, asks MessageApi to delete the
 * message by its server id, and then removes every list row with that id from the adapter.
 */
package com.braviza.finance.activity.message;

import android.view.View;

import com.braviza.finance.api.MessageApi;
import com.braviza.finance.data.MessageDb;
import com.braviza.finance.view.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
    final MessageActivity activity;
    final ConfirmDialog dialog;
    final MessageDb message;

    DeleteClickListener(
            MessageActivity activity,
            ConfirmDialog dialog,
            MessageDb message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        long msgId = message.getServerId();

        MessageApi.deleteMessage(msgId);
        activity.adapter.removeMessage(msgId);
    }
}
