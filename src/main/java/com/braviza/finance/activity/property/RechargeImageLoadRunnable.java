/*
 * Loads the bank logo from a URL into RechargeActivity's bankLogo view, using the shared fade
 * options. Because it is a Runnable, it can be posted to run later.
 */
package com.braviza.finance.activity.property;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.util.ImageLoaderHelper;

class RechargeImageLoadRunnable implements Runnable {

    final RechargeActivity activity;

    final String url;

    RechargeImageLoadRunnable(RechargeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        DisplayImageOptions displayImageOptions = ImageLoaderHelper.buildFadeOptions();
        ImageLoader.getInstance().displayImage(url, activity.bankLogo, displayImageOptions);
    }

}
