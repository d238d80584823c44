/*
 * Handles the reply to an express-buy trading-hour check: in trading hours it starts
 * BuyExpressActivity from the fragment, else it shows the fragment's express dialog with the
 * reply's title and description.
 */
package com.braviza.finance.fragment;

import android.content.Intent;

import com.braviza.finance.activity.deal.BuyExpressActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.IsTradingHourResp;
import com.braviza.finance.net.ResponseCallback;

class ExpressHourCallback extends ResponseCallback
{
    final DealFragment fragment;

    ExpressHourCallback(DealFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response)
    {
        super.onSuccess(response);
        // The cast relies on the request having been made with IsTradingHourResp as its reply
        // class; a reply without data does nothing.
        IsTradingHourResp.Data data = ((IsTradingHourResp) response).data;
        if (data == null)
        {
            return;
        }
        // Outside trading hours the dialog explains why and still offers the express buy.
        if (data.is_trading_hour)
        {
            fragment.startActivity(new Intent(fragment.getActivity(), BuyExpressActivity.class));
        }
        else
        {
            fragment.showExpressDialog(data.title, data.desc);
        }
    }
}
