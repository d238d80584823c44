package com.braviza.finance.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.view.ActionBar;

/**
 * Settings: the customer-service phone and QQ, and logging out.
 */
public class SettingActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		ActionBar actionBar = getView(R.id.action_bar);
		actionBar.setTitle(R.string.setting_title);
		actionBar.setLeftListener(new SettingBackListener(this));

		// The customer-service contacts come from the stored settings, or settings.json before
		// the first fetch.
		SettingResp settingResp = SettingResp.load(this);
		TextView phoneView = getView(R.id.service_phone);
		// getString puts the stored value into the resource's format argument, so the label text
		// stays in the resources.
		phoneView.setText(getString(R.string.setting_service_phone, settingResp.getCustomServicePhone()));
		TextView qqView = getView(R.id.service_qq);
		qqView.setText(getString(R.string.setting_service_qq, settingResp.getCustomServiceQQ()));

		// Logging out also closes this screen.
		getView(R.id.logout).setOnClickListener(new SettingLogoutListener(this));
	}
}
