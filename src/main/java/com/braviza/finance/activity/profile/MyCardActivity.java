/*
 * Shows the bank card stored in the cached account, with its logo, bank name, last four digits and
 * card type, and offers unbinding through MyCardUnbindListener. showBankCard runs before
 * bindListeners, so bankNumber is already set by the time the unbind flow reads it through
 * UnbindConfirmListener.
 */
package com.braviza.finance.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.view.ActionBar;

public class MyCardActivity extends BaseActivity {
    private ActionBar actionBar;
    ImageView bankLogo;
    private TextView bankName;
    private TextView bankDesc;
    private TextView openButton;
    String bankNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        initViews();
        showBankCard();
        bindListeners();
    }

    private void initViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        bankLogo = (ImageView) getView(R.id.bank_logo);
        bankName = (TextView) getView(R.id.bank_name);
        bankDesc = (TextView) getView(R.id.bank_desc);
        openButton = (TextView) getView(R.id.open);
    }

    private void showBankCard() {
        actionBar.setTitle(R.string.bind_my_card);
        AccountResp resp = BaseResponse.load(this, AccountResp.class);
        // With no cached account or no bound card, the views keep their layout defaults and
        // bankNumber stays null.
        if (resp == null || resp.isEmpty() || resp.isBankEmpty()) {
            return;
        }
        String bankLogoUrl = resp.getBankLogo();
        String bankNameValue = resp.getBankName();
        bankNumber = resp.getBankNo();
        String bankCardType = resp.getBankCardType();
        // The logo URL is handed to MyCardImageTask, which runs through runOnUiThread.
        runOnUiThread(new MyCardImageTask(this, bankLogoUrl));
        bankName.setText(bankNameValue);
        // Uses the same last-four rule as BindCardActivity: a number ending in 7890 shows 7890,
        // four or fewer characters are shown whole, and null or empty shows nothing.
        String suffix = "";
        if (!TextUtils.isEmpty(bankNumber)) {
            if (bankNumber.length() > 4) {
                suffix = bankNumber.substring(bankNumber.length() - 4);
            } else {
                suffix = bankNumber;
            }
        }
        bankDesc.setText("尾号 " + suffix + " " + bankCardType);
    }

    private void bindListeners() {
        actionBar.setLeftListener(new MyCardCloseClickListener(this));
        openButton.setOnClickListener(new MyCardUnbindListener(this));
    }
}
