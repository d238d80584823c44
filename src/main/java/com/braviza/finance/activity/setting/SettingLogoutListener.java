package com.braviza.finance.activity.setting;

import android.view.View;

import com.braviza.finance.data.response.account.AccountResp;

/**
 * Logs out (the logout broadcast brings back the assets tab's login mask) and closes settings.
 */
class SettingLogoutListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingLogoutListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		// Logout runs before finish, so the screen returned to already sees the logged-out state.
		AccountResp.logout(activity);
		activity.finish();
	}
}
