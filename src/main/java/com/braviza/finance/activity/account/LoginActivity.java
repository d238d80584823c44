/*
 * Login screen that connects the phone field, the password visibility toggle and the buttons to
 * separate listener classes. Those listeners read the package-visible input fields directly. The
 * register and reset buttons start RegisterActivity for a result with request codes 100 and 101. A
 * successful login, registration or reset closes this screen.
 */
package com.braviza.finance.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.view.ActionBar;

/*
   登录页面
 */
public class LoginActivity extends BaseActivity {
	private ActionBar actionBar;
	/**
	 * Package-visible so the listener classes in this package can read and change these views
	 * directly.
	 */
	EditText phoneInput;
	ImageView phoneClear;
	EditText passwordInput;
	private ImageView eyeToggle;
	private TextView loginButton;
	private TextView registerButton;
	private TextView forgetButton;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_login);

		// findViews fills the fields that initViews and bindListeners use, so it has to run first.
		findViews();
		initViews();
		bindListeners();
	}

	private void findViews() {
		actionBar = (ActionBar) getView(R.id.action_bar);
		phoneInput = (EditText) getView(R.id.phone);
		phoneClear = (ImageView) getView(R.id.phone_clear);
		passwordInput = (EditText) getView(R.id.password);
		eyeToggle = (ImageView) getView(R.id.eye);
		loginButton = (TextView) getView(R.id.login);
		registerButton = (TextView) getView(R.id.register);
		forgetButton = (TextView) getView(R.id.forget);
	}

	private void initViews() {
		actionBar.setTitle(R.string.login);
		// The tag records that the password is masked. LoginPasswordToggleListener casts it to
		// Boolean on every click, so it must be set before any click.
		eyeToggle.setTag(true);
	}

	private void bindListeners() {
		actionBar.setLeftListener(new LoginBackListener(this));

		phoneInput.addTextChangedListener(new LoginPhoneWatcher(this));

		phoneClear.setOnClickListener(new PhoneClearListener(this));

		eyeToggle.setOnClickListener(new LoginPasswordToggleListener(this));

		loginButton.setOnClickListener(new LoginSubmitListener(this));

		registerButton.setOnClickListener(new OpenRegisterListener(this));

		forgetButton.setOnClickListener(new OpenResetListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 100 is the register request and 101 the reset request. RegisterActivity only reports
		// RESULT_OK after a successful submit, so backing out with RESULT_CANCELED keeps the user
		// on the login screen.
		if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 101)) {
			finish();
		}
	}
}
