/*
 * Confirm action of DealFragment.showExpressDialog: it dismisses the dialog, then opens
 * BuyExpressActivity from the fragment.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.deal.BuyExpressActivity;
import com.braviza.finance.view.ConfirmDialog;

class BuyExpressConfirmListener implements View.OnClickListener
{
    final DealFragment fragment;
    final ConfirmDialog dialog;

    BuyExpressConfirmListener(DealFragment fragment, ConfirmDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is dismissed before the new screen starts, so it is no longer showing when
        // the user comes back.
        dialog.dismiss();
        fragment.startActivity(new Intent(fragment.getActivity(), BuyExpressActivity.class));
    }
}
