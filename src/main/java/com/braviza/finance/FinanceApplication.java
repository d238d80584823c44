package com.braviza.finance;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.braviza.finance.util.ImageLoaderHelper;

/**
 * Starts the image loader and the message store before any screen needs them.
 */
public class FinanceApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process, before any activity is created, so every screen can rely on both.
		ImageLoaderHelper.initImageLoader(this);
		ActiveAndroid.initialize(this);
	}
}
