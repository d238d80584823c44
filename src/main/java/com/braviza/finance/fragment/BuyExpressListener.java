/*
 * Confirm action of DealFragment.showBuyDialog when buying. It closes the dialog and opens
 * BuyExpressActivity, the same steps BuyExpressConfirmListener takes for the express dialog.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.deal.BuyExpressActivity;
import com.braviza.finance.view.ConfirmDialog;

class BuyExpressListener implements View.OnClickListener
{
    final DealFragment fragment;
    final ConfirmDialog dialog;

    BuyExpressListener(DealFragment fragment, ConfirmDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        fragment.startActivity(new Intent(fragment.getActivity(), BuyExpressActivity.class));
    }
}
