/*
 * Runnable that loads the bank logo into the activity's bankLogo view with fade options from the
 * shared image loader. bankLogoUrl is read when run executes, not when the task is built.
 */
package com.braviza.finance.activity.profile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.util.ImageLoaderHelper;

class BindCardImageTask implements Runnable {
    final BindCardActivity activity;

    BindCardImageTask(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        DisplayImageOptions options = ImageLoaderHelper.buildFadeOptions();
        ImageLoader.getInstance().displayImage(activity.bankLogoUrl, activity.bankLogo, options);
    }
}
