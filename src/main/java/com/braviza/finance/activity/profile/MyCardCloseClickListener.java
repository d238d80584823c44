/*
 * Close button for the card screen: it finishes MyCardActivity with no result set and no other
 * cleanup.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

class MyCardCloseClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    MyCardCloseClickListener(MyCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
