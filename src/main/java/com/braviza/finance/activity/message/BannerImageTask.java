/*
 * Loads a banner's image URL into its ImageView through the shared Universal Image Loader
 * instance, using the banner display options from ImageLoaderHelper. createBannerView hands it to
 * runOnUiThread, so it runs on the main thread.
 */
package com.braviza.finance.activity.message;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.data.Banner;
import com.braviza.finance.util.ImageLoaderHelper;

class BannerImageTask implements Runnable {
    final MessageActivity activity;
    final Banner banner;
    final ImageView view;

    BannerImageTask(
            MessageActivity activity,
            Banner banner,
            ImageView view) {
        this.activity = activity;
        this.banner = banner;
        this.view = view;
    }

    @Override
    public void run() {
        DisplayImageOptions options = ImageLoaderHelper.buildBannerOptions();
        ImageLoader.getInstance().displayImage(banner.banner_url, view, options);
    }
}
