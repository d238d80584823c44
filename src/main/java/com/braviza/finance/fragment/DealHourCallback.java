/*
 * Handles the trading-hour answer for a buy or sell tap. During trading hours it opens the deal
 * screen at once; otherwise it shows the dialog with the server's title and text. Both paths
 * receive the current buy and sell prices.
 */
package com.braviza.finance.fragment;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.IsTradingHourResp;
import com.braviza.finance.net.ResponseCallback;

class DealHourCallback extends ResponseCallback
{
    final DealFragment fragment;
    final boolean isBuy;

    DealHourCallback(DealFragment fragment, boolean isBuy)
    {
        this.fragment = fragment;
        this.isBuy = isBuy;
    }

    @Override
    public void onSuccess(BaseResponse response)
    {
        super.onSuccess(response);
        // The cast assumes the request was made for an IsTradingHourResp; a reply of any other
        // type would throw here.
        IsTradingHourResp.Data data = ((IsTradingHourResp) response).data;
        // Without data nothing opens; the user may tap again.
        if (data == null)
        {
            return;
        }
        if (data.is_trading_hour)
        {
            fragment.openDealActivity(isBuy, true, data.buy_price, data.sell_price);
        }
        else
        {
            fragment.showBuyDialog(data.title, data.desc, isBuy, data.buy_price, data.sell_price);
        }
    }
}
