package com.braviza.finance.fragment;

import android.view.View;

import com.braviza.finance.api.TradeApi;

/**
 * Express buy goes through the same trading-hour check before its screen can open.
 */
class ExpressClickListener implements View.OnClickListener
{
    final DealFragment fragment;

    ExpressClickListener(DealFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // An express buy is a buy, so it asks about side 1.
        TradeApi.checkTradingHour(fragment.getActivity(), 1, new ExpressHourCallback(fragment));
    }
}
