/*
 * Cancel action for DealFragment.showExpressDialog. It dismisses the dialog and starts nothing
 * else.
 */
package com.braviza.finance.fragment;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

class DismissListener implements View.OnClickListener
{
    final DealFragment fragment;
    final ConfirmDialog dialog;

    DismissListener(DealFragment fragment, ConfirmDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
