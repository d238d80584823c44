package com.braviza.finance.activity.message;

import android.view.ContextMenu;
import android.view.View;

import com.braviza.finance.R;

/**
 * Builds the long-press menu. The id 0 maps to opening the message in onContextItemSelected, and
 * the id 1 to deleting it.
 */
class ContextMenuCreator implements View.OnCreateContextMenuListener {
    final MessageActivity activity;

    ContextMenuCreator(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
                                    final ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, activity.getString(R.string.message_open));
        menu.add(0, 1, 0, activity.getString(R.string.message_delete));
    }
}
