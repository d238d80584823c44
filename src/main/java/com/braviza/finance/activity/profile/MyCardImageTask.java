/*
 * Runnable that shows the image at imagePath in MyCardActivity's bankLogo view with fade options.
 * Unlike BindCardImageTask, the path is fixed when the task is built.
 */
package com.braviza.finance.activity.profile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.util.ImageLoaderHelper;

class MyCardImageTask implements Runnable {
    final MyCardActivity activity;
    final String imagePath;

    MyCardImageTask(MyCardActivity _activity, String _path) {
        activity = _activity;
        imagePath = _path;
    }

    @Override
    public void run() {
        DisplayImageOptions options = ImageLoaderHelper.buildFadeOptions();
        ImageLoader.getInstance().displayImage(imagePath, activity.bankLogo, options);
    }
}
