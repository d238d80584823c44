/*
 * Opens LoginActivity from the mask's login text on PropertyFragment. On return, the fragment's
 * onResume re-reads the cached account and updates the mask.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.account.LoginActivity;

class LoginListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    LoginListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        propertyFragment.startActivity(new Intent(propertyFragment.getActivity(), LoginActivity.class));
    }
}
