/*
 * Runnable that shows a local image file in a given view again after removing it from both the
 * disk and memory caches of the image loader. The eviction is needed because the loader keys its
 * caches by URI, so a file rewritten at the same path would otherwise show its old cached
 * contents.
 */
package com.braviza.finance.activity.profile;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.braviza.finance.util.ImageLoaderHelper;

class ImageRefreshTask implements Runnable {
    final AuthActivity activity;
    final String imagePath;
    final ImageView imageView;

    ImageRefreshTask(AuthActivity _activity, String _path, ImageView _imageView) {
        activity = _activity;
        imagePath = _path;
        imageView = _imageView;
    }

    @Override
    public void run() {
        // wrap turns the plain path into a file URI, the form the loader uses both to load the
        // image and as its cache key.
        String uri = ImageDownloader.Scheme.FILE.wrap(imagePath);
        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        DisplayImageOptions option = ImageLoaderHelper.buildVerifyCodeOptions();
        ImageLoader.getInstance().displayImage(uri, imageView, option);
    }
}
