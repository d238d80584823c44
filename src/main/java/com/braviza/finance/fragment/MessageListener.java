/*
 * Same action as MessageEntryListener. DealFragment installs this one whenever it redraws the
 * message label, so its request code 100 must stay in step with onActivityResult.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.message.MessageActivity;

class MessageListener implements View.OnClickListener
{
    final DealFragment fragment;

    MessageListener(DealFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.startActivityForResult(new Intent(fragment.getActivity(),
                MessageActivity.class), 100);
    }
}
