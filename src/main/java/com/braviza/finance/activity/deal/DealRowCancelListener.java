package com.braviza.finance.activity.deal;

import android.view.View;

import com.braviza.finance.data.response.tx.OrderListResp;

/**
 * One shared listener for all order rows; rows are told apart only by the clicked view's tag.
 */
class DealRowCancelListener implements View.OnClickListener {

    final DealActivity activity;

    DealRowCancelListener(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cell's tag holds the row's order; cells without one do nothing.
        Object tag = v.getTag();
        if (tag instanceof OrderListResp.Order) {
            activity.showCancelDialog(activity, v, (OrderListResp.Order) tag);
        }
    }
}
