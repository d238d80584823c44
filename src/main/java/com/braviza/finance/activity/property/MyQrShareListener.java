/*
 * Shares the wallet QR screen as an image. It does so only once purseAddress is non-empty, by
 * posting MyQrShareRunnable to run 100 ms later.
 */
package com.braviza.finance.activity.property;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

class MyQrShareListener implements View.OnClickListener {

    final MyQrActivity activity;

    MyQrShareListener(MyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.purseAddress)) {
            new Handler().postDelayed(new MyQrShareRunnable(this), 100);
        }
    }

}
