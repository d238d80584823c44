/*
 * Runs the fast-pay recharge form for one bank card. Card details come from intent extras, and the
 * bonus text and amount hint come from cached settings. A CheckCodeSender tagged "recharge" drives
 * the get-code button, and listeners on the amount field, the code sender and the submit button
 * each hold this activity. submitRecharge converts the typed amount to cents and requests a
 * fast-pay token. resendRechargeCode requests the code again for an existing serial number.
 */
package com.braviza.finance.activity.property;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.util.CheckCodeSender;
import com.braviza.finance.view.ActionBar;

public class RechargeActivity extends BaseActivity {
    private ActionBar actionBar;
    ImageView bankLogo;
    private TextView bankNameView;
    private TextView bankDescView;
    private TextView bonusView;

    EditText amountInput;

    RelativeLayout checkCodeLayout;
    EditText checkCodeInput;
    private TextView getCodeButton;

    TextView submitButton;
    private String mobile;
    String serialNo;
    CheckCodeSender codeTimer;
    boolean pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initViews();
        initData();
        initListeners();
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        actionBar = getView(R.id.action_bar);
        bankLogo = getView(R.id.bank_logo);
        bankNameView = getView(R.id.bank_name);
        bankDescView = getView(R.id.bank_desc);

        bonusView = getView(R.id.desc2);

        amountInput = getView(R.id.money_in_rmb);
        checkCodeLayout = getView(R.id.check_code_layout);
        checkCodeInput = getView(R.id.check_code);
        getCodeButton = getView(R.id.get_check_code);
        submitButton = getView(R.id.submit);
    }

    private void initData() {
        actionBar.setTitle(R.string.property_recharge);
        SettingResp settingResponse = SettingResp.load(this);
        if (settingResponse != null) {
            bonusView.setText(settingResponse.getMoneyInBonus());
            amountInput.setHint(settingResponse.getFastPayNotice());
        }

        // Built before initListeners runs, because that method attaches the send listener to it.
        codeTimer = new CheckCodeSender(this, "recharge", getCodeButton);

        String bankLogoUrl = getIntent().getStringExtra("bankLogo");

        String bankName = getIntent().getStringExtra("bankName");
        String cardNumber = getIntent().getStringExtra("bankNumber");
        String bankCardTypeName = getIntent().getStringExtra("bankCardTypeName");
        mobile = getIntent().getStringExtra("mobile");
        // onCreate runs on the UI thread, so the runnable executes at once instead of being
        // queued.
        runOnUiThread(new RechargeImageLoadRunnable(this, bankLogoUrl));

        bankNameView.setText(bankName);
        // Keeps the last four characters: "6222123456789012" shows "9012". Four or fewer
        // characters are shown whole, and a null or empty number shows nothing.
        String last4Digit = "";
        if (!TextUtils.isEmpty(cardNumber)) {
            int length = cardNumber.length();
            if (length > 4) {
                last4Digit = cardNumber.substring(length - 4);
            } else {
                last4Digit = cardNumber;
            }
        }
        bankDescView.setText("尾号 " + last4Digit + " " + bankCardTypeName);
    }

    private void initListeners() {
        actionBar.setLeftListener(new RechargeCancelListener(this));
        actionBar.setRightTextRes(R.string.recharge_limit, new RechargeAgreementListener(this));

        amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
        codeTimer.setCodeSendListener(new RechargeCodeSendListener(this));
        submitButton.setOnClickListener(new RechargeNextClickListener(this));
    }

    void submitRecharge(final Context context, String money) {
        // amount is sent in cents, rounded to the nearest cent
        String amount = "" + Math.round(Float.valueOf(money) * 100);
        CardPayApi.requestFastPayToken(context, amount, new RechargeTokenCallback(this));
    }

    final void resendRechargeCode(final Context context, String serialNo) {
        CardPayApi.resendFastPay(context, serialNo, new RechargeResendCallback(this));
    }
}
