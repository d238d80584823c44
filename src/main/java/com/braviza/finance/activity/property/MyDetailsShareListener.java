package com.braviza.finance.activity.property;

import android.view.View;

/**
 * Opens the share dialog anchored to the action bar.
 */
class MyDetailsShareListener implements View.OnClickListener {

    final MyDetailsActivity activity;

    MyDetailsShareListener(MyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.show(activity.actionBar);
    }

}
