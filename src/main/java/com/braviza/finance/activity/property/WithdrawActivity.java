/*
 * Sets up the withdrawal form for one bank card. Card name, last digits and logo come from intent
 * extras, and the fee text from cached settings. A cached BalanceResp supplies a balance sentence
 * with the amount shown in red. The balance string is kept in the package-visible cnyBalance
 * field. An amount watcher and a submit click listener, each holding this activity, are attached
 * last.
 */
package com.braviza.finance.activity.property;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.view.ActionBar;

public class WithdrawActivity extends BaseActivity {

    private ActionBar actionBar;
    ImageView bankLogo;
    private TextView bankNameView;
    private TextView bankDescView;
    private TextView balanceDescView;
    private TextView feeView;

    EditText amountInput;

    private RelativeLayout dealPasswordLayout;
    private EditText dealPasswordInput;
    private TextView submitButton;

    /**
     * Stays null until initData finds a cached balance.
     */
    String cnyBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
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
        balanceDescView = getView(R.id.balance_desc);

        feeView = getView(R.id.desc2);

        amountInput = getView(R.id.money_in_rmb);
        dealPasswordLayout = getView(R.id.deal_password_layout);
        dealPasswordInput = getView(R.id.deal_password);
        submitButton = getView(R.id.submit);
    }

    private void initData() {
        actionBar.setTitle(R.string.property_cash);
        String bankLogoUrl = getIntent().getStringExtra("bankLogo");
        String bankName = getIntent().getStringExtra("bankName");
        String bankNumber = getIntent().getStringExtra("bankNumber");
        String bankCardTypeName = getIntent().getStringExtra("bankCardTypeName");

        // onCreate runs on the UI thread, so the logo runnable executes at once instead of being
        // queued.
        runOnUiThread(new WithdrawImageLoadRunnable(this, bankLogoUrl));
        bankNameView.setText(bankName);
        // Keeps the last four characters: "6222123456789012" shows "9012". Four or fewer
        // characters are shown whole, and a null or empty number shows nothing.
        String last4Digit = "";
        if (!TextUtils.isEmpty(bankNumber)) {
            int length = bankNumber.length();
            if (length > 4) {
                last4Digit = bankNumber.substring(length - 4);
            } else {
                last4Digit = bankNumber;
            }
        }
        bankDescView.setText("尾号 " + last4Digit + " " + bankCardTypeName);

        SettingResp settingResponse = SettingResp.load(this);
        if (settingResponse != null) {
            feeView.setText(settingResponse.getMoneyOutFee());
        }

        BalanceResp balanceResp = BaseResponse.load(this, BalanceResp.class);
        // With no cached balance, the sentence keeps its inflated text and cnyBalance stays null.
        if (balanceResp != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getString(R.string.property_withdraw_money_desc_balance_begin));

            // Records where the balance starts and ends so only the amount is colored red. A null
            // balance appends nothing.
            int balanceStart = builder.length();
            cnyBalance = balanceResp.getCnyBalance();
            builder.append(cnyBalance == null ? "" : cnyBalance);
            int balanceEnd = builder.length();

            builder.append(getString(R.string.property_withdraw_money_desc_balance_end));

            // For example, a 5-character opening and the balance "100.00" color offsets 5 to 11.
            // EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge uncolored, and a null
            // balance makes the range empty.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.property_red_text)), balanceStart, balanceEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            balanceDescView.setText(builder);
        }
    }

    private void initListeners() {
        actionBar.setLeftListener(new WithdrawBackListener(this));
        amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
        submitButton.setOnClickListener(new WithdrawClickListener(this));
    }
}
