/*
 * Handles the withdraw button the same way RechargeListener handles recharge. It ignores clicks
 * without a cached account and shows the bind prompt if real-name authentication or a bank card is
 * missing. Otherwise it opens WithdrawActivity with the bound card's details.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.property.WithdrawActivity;
import com.braviza.finance.api.BaseApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;

class WithdrawListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    WithdrawListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        AccountResp accountResp = BaseResponse.load(propertyFragment.getActivity(), AccountResp.class);
        // A null or empty cached account means the user is logged out, so nothing happens.
        if (accountResp == null || accountResp.isEmpty())
        {
            return;
        }

        // Both checks must pass before a withdrawal; failing either one shows the bind prompt for
        // the current account.
        if (accountResp.isNameAuthEmpty() || accountResp.isBankEmpty())
        {
            BaseApi.showBindPrompt(propertyFragment.getActivity(), accountResp);
        }
        else
        {
            // Sends the same card extras as recharge but without the mobile number. The keys must
            // match what WithdrawActivity reads.
            Intent intent = new Intent(propertyFragment.getActivity(), WithdrawActivity.class);
            intent.putExtra("bankLogo", accountResp.getBankLogo());
            intent.putExtra("bankName", accountResp.getBankName());
            intent.putExtra("bankNumber", accountResp.getBankNo());
            intent.putExtra("bankCardTypeName", accountResp.getBankCardType());
            propertyFragment.startActivity(intent);
        }
    }
}
