/*
 * Receives the reply to TradeApi.getBalance and passes it to PropertyFragment.showBalance. The
 * base class's onSuccess runs first, and then the response is cast to BalanceResp.
 */
package com.braviza.finance.fragment;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.net.ResponseCallback;

class BalanceCallback extends ResponseCallback
{
    final PropertyFragment propertyFragment;

    BalanceCallback(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onSuccess(BaseResponse response)
    {
        super.onSuccess(response);

        BalanceResp resp = (BalanceResp) response;
        propertyFragment.showBalance(resp);
    }
}
