/*
 * Opens a message when its row is tapped by passing that row's MessageDb to openMessage.
 * openMessage shows the detail page when there is one and marks the message read.
 */
package com.braviza.finance.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.braviza.finance.data.MessageDb;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    ItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        MessageDb message = (MessageDb) parent.getItemAtPosition(position);
        activity.openMessage(message);
    }
}
