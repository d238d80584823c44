/*
 * Screen shown when the session is ended. It displays the "content" extra in a dialog that can't
 * be cancelled by touch or back, and has only a confirm button; that button's listener logs out
 * and closes this activity.
 */
package com.braviza.finance.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.view.ConfirmDialog;

public class KickOutActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_kick_out);

		final String content = getIntent().getStringExtra("content");

		// onCreate already runs on the main thread, so runOnUiThread executes this at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showKickOutDialog(content);
			}
		});
	}

	private void showKickOutDialog(String content) {
		ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setMessage(content);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setCancelButtonVisible(false);
		dlg.setConfirmText(getString(R.string.ok));
		dlg.setConfirmListener(new KickOutConfirmListener(this, dlg));
		dlg.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
