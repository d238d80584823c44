/*
 * Closes the invite screen by finishing MyInviteActivity when its back control is clicked.
 */
package com.braviza.finance.activity.property;

import android.view.View;

class MyInviteBackListener implements View.OnClickListener {

    final MyInviteActivity activity;

    MyInviteBackListener(MyInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
