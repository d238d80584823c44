/*
 * Opens the registration agreement in the in-app web page screen when tapped. The click builds an
 * Intent carrying a localized title and a fixed page address, then starts it from the register
 * screen.
 */
package com.braviza.finance.activity.account;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.activity.WebShowActivity;

class AgreementOpenListener implements View.OnClickListener {
	final RegisterActivity activity;

	AgreementOpenListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebShowActivity.class);
		intent.putExtra("title", activity.getString(R.string.register_agreement_title));
		intent.putExtra("url", "http://agreement-host.example/content/agreement.do?id=1");
		activity.startActivity(intent);
	}
}
