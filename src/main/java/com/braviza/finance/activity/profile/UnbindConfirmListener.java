/*
 * Confirm button of the unbind dialog: it dismisses the dialog, then asks CardPayApi to unbind the
 * card number that MyCardActivity read from the cached account.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.view.ConfirmDialog;

class UnbindConfirmListener implements View.OnClickListener {
    final MyCardUnbindListener parent;
    final ConfirmDialog dialog;

    UnbindConfirmListener(MyCardUnbindListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog before the request starts, so it is not left on screen while the
        // unbind call is in progress.
        dialog.dismiss();
        CardPayApi.unbindCard(parent.activity, parent.activity.bankNumber, new UnbindResultCallback(this));
    }
}
