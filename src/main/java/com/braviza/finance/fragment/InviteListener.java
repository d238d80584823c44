/*
 * Opens the invite-friend screen. It passes the invitation bonus from the cached settings and
 * whether the cached account has already been invited.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.property.InviteFriendActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.sak.SettingResp;

class InviteListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    InviteListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        SettingResp settingResp = SettingResp.load(propertyFragment.getActivity());
        // The bonus stays an empty string when no settings are cached, and the screen still opens
        // with that empty bonus.
        String bonus = "";
        if (settingResp != null)
        {
            bonus = settingResp.getInvitationBonus();
        }

        AccountResp accountResp = BaseResponse.load(propertyFragment.getActivity(), AccountResp.class);
        // Without a logged-in cached account nothing opens, even though the bonus has already been
        // read.
        if (accountResp == null || accountResp.isEmpty())
        {
            return;
        }

        Intent intent = new Intent(propertyFragment.getActivity(), InviteFriendActivity.class);
        intent.putExtra("bonus", bonus);
        // isInvited is taken from the cached account rather than from a fresh server call.
        intent.putExtra("isInvited", accountResp.isInvited());
        propertyFragment.startActivity(intent);
    }
}
