/*
 * Stores the long-pressed row's message in selectedMessage and then opens the list's context menu.
 * onContextItemSelected applies the chosen menu item to that stored message.
 */
package com.braviza.finance.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.braviza.finance.data.MessageDb;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageActivity activity;

    ItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view,
                                   final int position, final long id) {
        activity.selectedMessage = (MessageDb) parent.getItemAtPosition(position);
        activity.listView.showContextMenu();
        // Returning true consumes the long press.
        return true;
    }
}
