/*
 * Opens SettingActivity from PropertyFragment's action-bar left text. The listener is attached
 * once when the view is created and makes no login check.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.setting.SettingActivity;

class SettingListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    SettingListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        propertyFragment.startActivity(new Intent(propertyFragment.getActivity(), SettingActivity.class));
    }
}
