/*
 * Loads the bank logo from a URL into WithdrawActivity's bankLogo view, using the shared fade
 * options. Because it is a Runnable, it can be posted to run later.
 */
package com.braviza.finance.activity.property;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.util.ImageLoaderHelper;

class WithdrawImageLoadRunnable implements Runnable {

    final WithdrawActivity activity;

    final String url;

    WithdrawImageLoadRunnable(WithdrawActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        DisplayImageOptions displayImageOptions = ImageLoaderHelper.buildFadeOptions();
        // getInstance returns the shared loader that all the image runnables in this package use.
        ImageLoader.getInstance().displayImage(url, activity.bankLogo, displayImageOptions);
    }

}
