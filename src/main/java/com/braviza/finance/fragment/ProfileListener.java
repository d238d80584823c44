/*
 * Opens ProfileActivity when the profile row is tapped. It does no login check itself; while
 * logged out, PropertyFragment's mask swallows touches.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.profile.ProfileActivity;

class ProfileListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    ProfileListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        propertyFragment.startActivity(new Intent(propertyFragment.getActivity(), ProfileActivity.class));
    }
}
