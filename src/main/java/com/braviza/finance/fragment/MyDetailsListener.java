/*
 * Opens MyDetailsActivity. PropertyFragment attaches it to the action bar's right text only on the
 * logged-in path, and hides that text when logged out.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.property.MyDetailsActivity;

class MyDetailsListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    MyDetailsListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        propertyFragment.startActivity(new Intent(propertyFragment.getActivity(), MyDetailsActivity.class));
    }
}
