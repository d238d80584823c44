package com.braviza.finance.fragment;

import android.view.View;

import com.braviza.finance.api.TradeApi;

/**
 * Same flow as BuyClickListener but with isBuy false, so the shared callback opens the sell side.
 */
class SellClickListener implements View.OnClickListener
{
    final DealFragment fragment;

    SellClickListener(DealFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Side 2 is a sell, checked the same way as a buy.
        TradeApi.checkTradingHour(fragment.getActivity(), 2, new DealHourCallback(fragment, false));
    }
}
