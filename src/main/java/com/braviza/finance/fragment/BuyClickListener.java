package com.braviza.finance.fragment;

import android.view.View;

import com.braviza.finance.api.TradeApi;

/**
 * The buy flow opens only after the trading-hour check, so a tap cannot skip it.
 */
class BuyClickListener implements View.OnClickListener
{
    final DealFragment fragment;

    BuyClickListener(DealFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Side 1 is a buy; the answer decides between the deal screen and the closed-market dialog.
        TradeApi.checkTradingHour(fragment.getActivity(), 1, new DealHourCallback(fragment, true));
    }
}
