package com.braviza.finance.activity.setting;

import android.view.View;

/**
 * Action bar back button; closes the settings screen.
 */
class SettingBackListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingBackListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is saved here; finishing returns to the screen below.
		activity.finish();
	}
}
