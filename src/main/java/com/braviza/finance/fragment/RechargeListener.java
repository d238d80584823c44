/*
 * Handles the recharge button. It needs a cached logged-in account and shows the bind prompt when
 * real-name authentication or bank details are missing. Otherwise it opens RechargeActivity with
 * the bound card's logo, name, number and type and the user's mobile.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.property.RechargeActivity;
import com.braviza.finance.api.BaseApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;

class RechargeListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    RechargeListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        AccountResp accountResp = BaseResponse.load(propertyFragment.getActivity(), AccountResp.class);
        // A null or empty cached account means the user is logged out, so the click does nothing.
        if (accountResp == null || accountResp.isEmpty())
        {
            return;
        }

        // Missing either real-name authentication or a bank card sends the user to the bind
        // prompt, with the current account, instead of recharge.
        if (accountResp.isNameAuthEmpty() || accountResp.isBankEmpty())
        {
            BaseApi.showBindPrompt(propertyFragment.getActivity(), accountResp);
        }
        else
        {
            // These extra keys must match what RechargeActivity reads. Mobile is sent here but not
            // in the withdraw flow.
            Intent intent = new Intent(propertyFragment.getActivity(), RechargeActivity.class);
            intent.putExtra("bankLogo", accountResp.getBankLogo());
            intent.putExtra("bankName", accountResp.getBankName());
            intent.putExtra("bankNumber", accountResp.getBankNo());
            intent.putExtra("bankCardTypeName", accountResp.getBankCardType());
            intent.putExtra("mobile", accountResp.getMobile());
            propertyFragment.startActivity(intent);
        }
    }
}
