/*
 * Runnable that shows the captcha image file in the register screen's image view using Universal
 * Image Loader. RegisterActivity.showCaptchaImage posts it with runOnUiThread, so the view is only
 * touched on the main thread.
 */
package com.braviza.finance.activity.account;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.braviza.finance.util.ImageLoaderHelper;

class CaptchaImageTask implements Runnable {
	final RegisterActivity activity;
	final String imagePath;
	final ImageView imageView;

	CaptchaImageTask(RegisterActivity registerActivity, String verifyCodePath, ImageView verifyCodeImage) {
		activity = registerActivity;
		imagePath = verifyCodePath;
		imageView = verifyCodeImage;
	}

	@Override
	public void run() {
		// The loader works with URIs, so the local path gets the file scheme. The same string is
		// also the cache key removed below.
		String path = "file://" + imagePath;
		// Both the disk and memory entries are removed before display, so the loader decodes the
		// file again instead of reusing an earlier bitmap for the same path.
		DiskCacheUtils.removeFromCache(path, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(path, ImageLoader.getInstance().getMemoryCache());
		DisplayImageOptions options = ImageLoaderHelper.buildVerifyCodeOptions();
		ImageLoader.getInstance().displayImage(path, imageView, options);
	}
}
