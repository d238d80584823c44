/*
 * Shared screen for registration and password reset, chosen by the "type" extra (1 for reset,
 * otherwise register). It loads an image captcha on start, fills in the phone number, and hands
 * each control to a listener class in this package. The SMS button goes through CheckCodeSender,
 * whose listener checks the input and calls requestSmsCode. Submit sends register or reset
 * according to type, and success returns RESULT_OK to LoginActivity.
 */
package com.braviza.finance.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.util.CheckCodeSender;
import com.braviza.finance.view.ActionBar;

/*
   注册及重置密码页面
 */
public class RegisterActivity extends BaseActivity {
	private ActionBar actionBar;
	EditText phoneInput;
	ImageView phoneClear;
	EditText verifyCodeInput;
	ImageView verifyCodeImage;
	EditText checkCodeInput;
	private TextView getCodeButton;
	EditText passwordInput;
	private ImageView eyeToggle;
	private TextView nextButton;
	private TextView agreementButton;
	private LinearLayout agreementLayout;
	private String phone;

	/**
	 * Created in initData for the current mode and bound to the get-code button. The back listener
	 * stops it, and the SMS callbacks start it.
	 */
	CheckCodeSender codeSender;

	/**
	 * 0 means register and 1 means reset. It is read from the launching Intent in initData and
	 * used by requestSmsCode, refreshCaptcha and NextStepListener.
	 */
	int type = 0;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_register);

		findViews();
		// initData creates codeSender and bindListeners then configures it, so initData must come
		// first.
		initData();
		bindListeners();
	}

	// 查找布局
	private void findViews() {
		actionBar = (ActionBar) getView(R.id.action_bar);
		phoneInput = (EditText) getView(R.id.phone);
		phoneClear = (ImageView) getView(R.id.phone_clear);
		verifyCodeInput = (EditText) getView(R.id.very_code);
		verifyCodeImage = (ImageView) getView(R.id.very_code_image);
		checkCodeInput = (EditText) getView(R.id.check_code);
		getCodeButton = (TextView) getView(R.id.get_check_code);
		passwordInput = (EditText) getView(R.id.password);
		eyeToggle = (ImageView) getView(R.id.eye);
		nextButton = (TextView) getView(R.id.next);
		agreementButton = (TextView) getView(R.id.agreement);
		agreementLayout = (LinearLayout) getView(R.id.agreement_layout);
	}

	// 初始化参数
	private void initData() {
		// Default result, so leaving without a successful submit reports cancellation to the login
		// screen. The submit callbacks replace it with RESULT_OK.
		setResult(RESULT_CANCELED);

		type = getIntent().getIntExtra("type", 0);
		phone = getIntent().getStringExtra("phone");
        //如果是重置密码则隐藏我已阅读页面
        if (type == 1) {
			actionBar.setTitle(R.string.reset);
			agreementLayout.setVisibility(View.INVISIBLE);

			codeSender = new CheckCodeSender(this, "reset", getCodeButton);
		} else {
			actionBar.setTitle(R.string.register);
			agreementLayout.setVisibility(View.VISIBLE);

			codeSender = new CheckCodeSender(this, "register", getCodeButton);
		}
		// Marks the password as masked for RegisterPasswordToggleListener, which casts this tag on
		// every click.
		eyeToggle.setTag(true);
		// Runs after type is read, so the captcha request uses the right mode.
		refreshCaptcha();
	}

	//绑定监听
	private void bindListeners() {
		actionBar.setLeftListener(new RegisterBackListener(this));
		// The watcher is attached before the prefill below, so it also sees that text.
		phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
		phoneClear.setOnClickListener(new RegisterPhoneClearListener(this));
		AccountResp accountResp = BaseResponse.load(this, AccountResp.class);
		// A saved account's mobile number takes priority over the phone passed in from the login
		// screen. setSelection puts the cursor after the text.
		if (accountResp != null && !accountResp.isEmpty()
				&& !TextUtils.isEmpty(accountResp.getMobile())) {
			phoneInput.setText(accountResp.getMobile());
			phoneInput.setSelection(accountResp.getMobile().length());
		} else if (!TextUtils.isEmpty(phone)) {
			phoneInput.setText(phone);
			phoneInput.setSelection(phone.length());
		}

		verifyCodeImage.setOnClickListener(new CaptchaRefreshListener(this));
		eyeToggle.setOnClickListener(new RegisterPasswordToggleListener(this));
		codeSender.setCodeSendListener(new SendCodeClickHandler(this));
		nextButton.setOnClickListener(new NextStepListener(this));
		agreementButton.setOnClickListener(new AgreementOpenListener(this));
	}
	//请求短信验证码
	final void requestSmsCode(Context context, String mobile, String code) {
		switch (type) {
			case 1:
				AccountApi.sendResetSms(context, mobile, code, new ResetSendCodeCallback(this));
				break;
			default:
				AccountApi.sendRegisterSms(context, mobile, code, new RegisterSendCodeCallback(this));
				break;
		}
	}
   //刷新验证码图片
	final void refreshCaptcha() {
		// Type 0 asks for a "reg" captcha and any other type asks for "reset"; the callback shows
		// the stored file once the reply arrives.
		CardPayApi.requestVerifyCode(this, type == 0 ? "reg" : "reset", new CaptchaCacheCallback(this));
	}
    //在主线程显示图片
	void showCaptchaImage(final String path, final ImageView imageView) {
		// Posting to the main thread means the captcha callback can call this whatever thread it
		// runs on.
		runOnUiThread(new CaptchaImageTask(this, path, imageView));
	}
}
