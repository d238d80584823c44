/*
 * Builds Universal Image Loader settings: a global configuration that initImageLoader installs,
 * and display options for rounded images, fading images, banners and verification code images. The
 * global default options turn memory caching off and keep disk caching. Each options builder sets
 * its own placeholders, caching and displayer.
 */
package com.braviza.finance.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.braviza.finance.R;

public class ImageLoaderHelper {

    public static ImageLoaderConfiguration buildImageLoaderConfig(Context mContext) {

        // These defaults apply to any display call that passes no options: disk cache only, with
        // each image scaled to match the target size and enlarged when needed.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        // Loader threads run at priority 3 (normal 5 minus 2) and tasks start in request order.
        // The disk cache is capped at 50 MB (52428800 bytes) and 100 files, each file named by the
        // hash code of its image URI.
        return new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(4 * 1024 * 1024))
                .memoryCacheSize(4 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(mContext))
                .defaultDisplayImageOptions(builder.build())
                .writeDebugLogs()
                .build();
    }

    /**
     * Must run once before any ImageLoader display call, because the singleton needs a
     * configuration before it can load.
     */
    public static void initImageLoader(Context mContext) {
        ImageLoader.getInstance().init(buildImageLoaderConfig(mContext));
    }

    /**
     * 用来进行圆角化处理
     */
    public static DisplayImageOptions buildRoundedOptions(Context context, int radiusDp) {
        // The radius is given in dp; for example 4 dp at density 2 gives 8 px of rounding.
        int radiusPx = DensityUtils.dpToPx(context, radiusDp);
        // The placeholder shows while loading, on failure and for an empty URI. Unlike the
        // defaults, these images are also cached in memory.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.my_borrow_default_head)
                .showImageOnFail(R.drawable.my_borrow_default_head)
                .showImageForEmptyUri(R.drawable.my_borrow_default_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(radiusPx))
                .build();
    }

    /**
     * The bitmap fades in over 100 ms once loaded.
     */
    public static DisplayImageOptions buildFadeOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    /**
     * Same as the fade options, plus a placeholder for loading, failure and an empty URI.
     */
    public static DisplayImageOptions buildBannerOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.message_banner_default)
                .showImageOnFail(R.drawable.message_banner_default)
                .showImageForEmptyUri(R.drawable.message_banner_default)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    public static DisplayImageOptions buildVerifyCodeOptions() {
        // Caching is off for both memory and disk, so each load fetches the image again even for
        // the same URI, and the view is reset before loading starts.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_verify_code)
                .showImageOnFail(R.drawable.default_verify_code)
                .showImageForEmptyUri(R.drawable.default_verify_code)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }
}
