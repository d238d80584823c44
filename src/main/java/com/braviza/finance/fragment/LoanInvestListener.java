/*
 * Opens LoanInvestActivity only when the clicked view carries a true Boolean tag.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.property.LoanInvestActivity;

class LoanInvestListener implements View.OnClickListener
{
    final PropertyFragment propertyFragment;

    LoanInvestListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public void onClick(View v)
    {
        // PropertyFragment.showBalance tags loanLayout true when either loan amount is positive.
        // Before any balance is shown the tag is null, and the click is ignored.
        Boolean tag = (Boolean) v.getTag();
        if (tag != null && tag)
        {
            Intent intent = new Intent(propertyFragment.getActivity(),
                    LoanInvestActivity.class);
            propertyFragment.startActivity(intent);
        }
    }
}
