/*
 * Opens MessageActivity for a result with request code 100. DealFragment.onActivityResult matches
 * that code to reset and recompute the unread badge.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.message.MessageActivity;

class MessageEntryListener implements View.OnClickListener
{
    final DealFragment fragment;

    MessageEntryListener(DealFragment fragment)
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
