/*
 * Closes the message screen by finishing its activity when the action bar's left button is
 * clicked.
 */
package com.braviza.finance.activity.message;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MessageActivity activity;

    BackClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
