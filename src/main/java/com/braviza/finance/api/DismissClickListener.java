/*
 * Click handler that only closes the given ConfirmDialog; showBindPrompt uses it for the cancel
 * button.
 */
package com.braviza.finance.api;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
