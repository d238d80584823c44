/*
 * Click handler that dismisses the confirm dialog it was built with; TradeApi.showMessageDialog
 * attaches it to the confirm button.
 */
package com.braviza.finance.api;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

final class DialogDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
