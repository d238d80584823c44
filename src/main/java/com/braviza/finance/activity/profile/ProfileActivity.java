/*
 * Profile screen that shows the cached account's avatar, user ID, mobile number, authentication
 * text and bound bank card, and sends taps on each row to a listener class in this package. All
 * data shown comes from the AccountResp stored locally and read through BaseResponse.load.
 * onCreate fills every row once, and onResume refreshes only the bank card line, so changes made
 * on the card screens appear on return. Results from the avatar picker and from AuthActivity
 * (request code 300) both arrive through onActivityResult.
 */
package com.braviza.finance.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.view.ActionBar;
import com.braviza.finance.view.PhotoPopupWindow;

public class ProfileActivity extends BaseActivity {
    private ActionBar actionBar;

    private RelativeLayout headerLayout;
    private RelativeLayout idLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout qrLayout;
    private RelativeLayout authLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout bankCardLayout;
    ImageView headerImage;
    private TextView accountId;
    private TextView accountName;
    /**
     * AuthClickListener reads this view: non-empty text stops a second authentication from
     * starting.
     */
    TextView authText;
    private ImageView authArrow;
    private TextView phoneText;
    private TextView bankCardText;
    private ImageView bankCardArrow;
    /**
     * Created in setupTitle, which runs before bindListeners, so the picker exists before
     * AvatarClickListener can use it; it is also given every activity result.
     */
    PhotoPopupWindow avatarPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        initViews();
        setupTitle();
        bindListeners();
    }

    private void initViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        headerLayout = (RelativeLayout) getView(R.id.header_layout);
        idLayout = (RelativeLayout) getView(R.id.id_layout);
        nameLayout = (RelativeLayout) getView(R.id.name_layout);
        qrLayout = (RelativeLayout) getView(R.id.qr_layout);
        authLayout = (RelativeLayout) getView(R.id.auth_layout);
        phoneLayout = (RelativeLayout) getView(R.id.phone_layout);
        bankCardLayout = (RelativeLayout) getView(R.id.bank_card_layout);

        headerImage = (ImageView) getView(R.id.header);
        accountId = (TextView) getView(R.id.account_id);
        accountName = (TextView) getView(R.id.account_name);
        authText = (TextView) getView(R.id.auth);
        authArrow = (ImageView) getView(R.id.auth_arrow);
        phoneText = (TextView) getView(R.id.phone);
        bankCardText = (TextView) getView(R.id.bank_card);
        bankCardArrow = (ImageView) getView(R.id.bank_card_arrow);
    }

    private void setupTitle() {
        actionBar.setTitle(R.string.profile);
        // The picker reports the chosen photo to AvatarSelectListener, which uploads it.
        avatarPicker = new PhotoPopupWindow(this, new AvatarSelectListener(this));
        refreshAccountInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, including just after onCreate, so a card added or
        // removed on another screen shows here once the cached account reflects it.
        refreshBankCard();
    }

    private void refreshAccountInfo() {
        AccountResp resp = BaseResponse.load(this, AccountResp.class);
        boolean available = (resp != null && !resp.isEmpty());
        if (available) {
            AccountApi.loadImage(this, headerImage, resp.getHeader());
            // Concatenating with an empty string turns the user id into text; if the id is an int,
            // passing it directly would call the setText overload that treats it as a resource id.
            accountId.setText("" + resp.getUserId());
            accountName.setText(resp.getMobile());
            // A non-empty nameAuth is shown as the auth text with the arrow hidden; otherwise the
            // arrow stays visible and the text keeps its layout value.
            if (!TextUtils.isEmpty(resp.getNameAuth())) {
                authText.setText(resp.getNameAuth());
                authArrow.setVisibility(View.INVISIBLE);
            } else {
                authArrow.setVisibility(View.VISIBLE);
            }
            if (!resp.isBankEmpty()) {
                String bankName = resp.getBankName();
                String bankCardType = resp.getBankCardType();
                String bankNo = resp.getBankNo();
                // The line is the bank name, a space and the card type, followed by a fixed label
                // and the stored bank number inside parentheses, with the number shown exactly as
                // stored.
                String bank = bankName + " " + bankCardType;
                bank += " (银行卡后四位 " + bankNo + ")";
                bankCardText.setText(bank);
            } else {
                bankCardText.setText("");
            }
        }
    }

    private void refreshBankCard() {
        // Builds the same card line as refreshAccountInfo without touching the avatar or the other
        // rows.
        AccountResp resp = BaseResponse.load(this, AccountResp.class);
        boolean available = (resp != null && !resp.isEmpty());
        if (available) {
            if (!resp.isBankEmpty()) {
                String bankName = resp.getBankName();
                String bankCardType = resp.getBankCardType();
                String bankNo = resp.getBankNo();
                String bank = bankName + " " + bankCardType;
                bank += " (银行卡后四位 " + bankNo + ")";
                bankCardText.setText(bank);
            } else {
                // Clears the line so that a card removed since the last visit does not leave its
                // old text on screen.
                bankCardText.setText("");
            }
        }
    }

    private void bindListeners() {
        actionBar.setLeftListener(new BackClickListener(this));
        headerLayout.setOnClickListener(new AvatarClickListener(this));
        idLayout.setOnClickListener(new IdLayoutClickListener(this));
        nameLayout.setOnClickListener(new NameLayoutClickListener(this));
        qrLayout.setOnClickListener(new QrClickListener(this));
        authLayout.setOnClickListener(new AuthClickListener(this));
        phoneLayout.setOnClickListener(new PhoneLayoutClickListener(this));
        bankCardLayout.setOnClickListener(new BankCardClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the avatar picker first, so its own request codes are handled there
        // whatever this method does next.
        avatarPicker.onActivityResult(requestCode, resultCode, data);

        // Only request 300 from AuthClickListener with RESULT_OK changes the auth row;
        // AuthActivity sets RESULT_CANCELED first, so backing out leaves the row unchanged.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            String auth = data.getStringExtra("nameAuth");
            // An empty or missing nameAuth extra shows the profile_auth_hint string instead of
            // blank text.
            authText.setText(TextUtils.isEmpty(auth) ? getString(R.string.profile_auth_hint) : auth);
        }
    }
}
