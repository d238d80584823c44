/*
 * Handles the borrow button. It reads the cached account and does nothing without one. Otherwise
 * it either prompts the user to bind identity and bank details or asks TradeApi to check the loan
 * status.
 */
package com.braviza.finance.fragment;

import android.view.View;

import com.braviza.finance.api.BaseApi;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;

class BorrowListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    BorrowListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        AccountResp accountResp = BaseResponse.load(propertyFragment.getActivity(), AccountResp.class);
        // A null or empty cached account means the user is logged out, and the click is ignored.
        if (accountResp == null || accountResp.isEmpty())
        {
            return;
        }

        // A loan check needs both real-name authentication and a bank card; missing either one
        // shows the bind prompt instead.
        if (accountResp.isNameAuthEmpty() || accountResp.isBankEmpty())
        {
            BaseApi.showBindPrompt(propertyFragment.getActivity(), accountResp);
        }
        else
        {
            TradeApi.checkLoanStatus(propertyFragment.getActivity());
        }
    }
}
