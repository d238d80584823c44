/*
 * Closes the details screen by finishing MyDetailsActivity when its back control is clicked.
 */
package com.braviza.finance.activity.property;

import android.view.View;

class MyDetailsBackListener implements View.OnClickListener {

    final MyDetailsActivity activity;

    MyDetailsBackListener(MyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
