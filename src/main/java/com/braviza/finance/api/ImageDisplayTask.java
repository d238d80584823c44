/*
 * Runnable that shows the image at mUrl in mImageView through the ImageLoader singleton, with
 * rounded display options built from mContext each time it runs, so the work can be posted now and
 * done later.
 */
package com.braviza.finance.api;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.util.ImageLoaderHelper;

final class ImageDisplayTask implements Runnable {

    final Context mContext;
    final String mUrl;
    final ImageView mImageView;

    ImageDisplayTask(Context context, String url, ImageView imageView) {
        mContext = context;
        mUrl = url;
        mImageView = imageView;
    }

    @Override
    public void run() {
        DisplayImageOptions options = ImageLoaderHelper.buildRoundedOptions(mContext, 2);
        ImageLoader.getInstance().displayImage(mUrl, mImageView, options);
    }

}
