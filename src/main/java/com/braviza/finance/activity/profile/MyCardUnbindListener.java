/*
 * Asks for confirmation before unbinding the card shown in MyCardActivity. Both button listeners
 * get the dialog so either can dismiss it, and only the confirm path calls the server.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.view.ConfirmDialog;

class MyCardUnbindListener implements View.OnClickListener {
    final MyCardActivity activity;

    MyCardUnbindListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each tap, with cancel and OK texts from the app's string
        // resources.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(activity.getString(R.string.profile_unbind_prompt));
        dialog.setCancelText(activity.getString(R.string.cancel));
        dialog.setCancelListener(new UnbindCancelListener(this, dialog));
        dialog.setConfirmText(activity.getString(R.string.ok));
        dialog.setConfirmListener(new UnbindConfirmListener(this, dialog));
        dialog.show();
    }
}
