package com.braviza.finance.activity.property;

import android.view.View;

/**
 * Opens the tab dialog anchored to the action bar.
 */
class MyDetailsTabListener implements View.OnClickListener {

    final MyDetailsActivity activity;

    MyDetailsTabListener(MyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is ignored; the same dialog instance is shown on every tap.
        activity.dialog.show(activity.actionBar);
    }

}
