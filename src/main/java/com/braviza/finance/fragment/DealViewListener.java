/*
 * Cancel-button handler for DealFragment.showBuyDialog. It closes the dialog, then opens
 * DealActivity with the stored side and prices and with canDeal set to false.
 */
package com.braviza.finance.fragment;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

class DealViewListener implements View.OnClickListener
{
    final DealFragment fragment;
    final ConfirmDialog dialog;
    /**
     * The side and prices are captured when the dialog is built and sent unchanged when the button
     * is clicked.
     */
    final boolean isBuy;
    final int buyPrice;
    final int sellPrice;

    DealViewListener(DealFragment fragment, ConfirmDialog dialog, boolean isBuy, int buyPrice,
            int sellPrice)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.isBuy = isBuy;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        fragment.openDealActivity(isBuy, false, buyPrice, sellPrice);
    }
}
