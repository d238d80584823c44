/*
 * Closes the QR screen by finishing MyQrActivity when its back control is clicked.
 */
package com.braviza.finance.activity.property;

import android.view.View;

class MyQrBackListener implements View.OnClickListener {

    final MyQrActivity activity;

    MyQrBackListener(MyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
