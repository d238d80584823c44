/*
 * Second step of binding a bank card: shows the card that QueryCardCallback looked up, prefills
 * owner name and ID number from the cached account, and collects a phone number, a province, a
 * city and, for some cards, a check code. Card details arrive as intent extras read in
 * loadIntentData. Province and city lists are fetched on demand through CardPayApi and shown in
 * two OptionPickerDialog instances, whose choices go to ProvinceTextCallback and CityTextCallback.
 * The listener and callback classes of this package read and write the package-private fields
 * directly.
 */
package com.braviza.finance.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.cardpay.CityListResp;
import com.braviza.finance.data.response.cardpay.ProvinceListResp;
import com.braviza.finance.util.CheckCodeSender;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.view.ActionBar;
import com.braviza.finance.view.OptionPickerDialog;

import java.util.List;

public class BindCardActivity extends BaseActivity {
    private ActionBar actionBar;
    ImageView bankLogo;
    private TextView bankName;
    private TextView bankDesc;
    private TextView cardType;
    EditText realName;
    EditText idNumber;
    EditText credNumber;
    private TextView openButton;
    private LinearLayout provinceCityLayout;
    private LinearLayout provinceLayout;
    TextView provinceText;
    private LinearLayout cityLayout;
    TextView cityText;
    private RelativeLayout checkCodeLayout;
    EditText checkCode;
    private TextView checkCodeButton;
    private OptionPickerDialog provincePicker;
    private OptionPickerDialog cityPicker;
    CheckCodeSender checkCodeSender;
    String serialNo;

    /**
     * Card details taken from the starting intent; bankNumber is the full card number with spaces
     * removed by CardNumberSubmitListener.
     */
    String bankLogoUrl;
    String bankNameValue;
    String bankNumber;
    private String bankCardTypeName;
    String bankCode;
    int authType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        initViews();
        // loadIntentData must follow initViews because it writes into the views, and must come
        // before bindListeners, which registers a listener on the checkCodeSender it creates.
        loadIntentData();
        bindListeners();
    }

    private void initViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        bankLogo = (ImageView) getView(R.id.bank_logo);
        bankName = (TextView) getView(R.id.bank_name);
        bankDesc = (TextView) getView(R.id.bank_desc);

        cardType = (TextView) getView(R.id.card_type);
        realName = (EditText) getView(R.id.real_name);
        idNumber = (EditText) getView(R.id.id_number);
        credNumber = (EditText) getView(R.id.cred_number);
        openButton = (TextView) getView(R.id.open);

        provinceCityLayout = (LinearLayout) getView(R.id.province_city_layout);
        provinceLayout = (LinearLayout) getView(R.id.province_layout);
        provinceText = (TextView) getView(R.id.province);
        cityLayout = (LinearLayout) getView(R.id.city_layout);
        cityText = (TextView) getView(R.id.city);

        checkCodeLayout = (RelativeLayout) getView(R.id.check_code_layout);
        checkCode = (EditText) getView(R.id.check_code);
        checkCodeButton = (TextView) getView(R.id.get_check_code);
        provincePicker = new OptionPickerDialog(this);
        cityPicker = new OptionPickerDialog(this);
    }

    private void loadIntentData() {
        actionBar.setTitle(R.string.bind_bank_card);
        bankLogoUrl = getIntent().getStringExtra("bankLogo");
        bankNameValue = getIntent().getStringExtra("bankName");
        bankNumber = getIntent().getStringExtra("bankNumber");
        bankCardTypeName = getIntent().getStringExtra("bankCardTypeName");
        bankCode = getIntent().getStringExtra("bankCode");
        authType = getIntent().getIntExtra("authType", 0);
        // Only authType 2 makes the check code row visible. Any other value, including the default
        // 0 when the extra is missing, leaves the row as the layout defines it.
        if(authType == 2) {
            checkCodeLayout.setVisibility(View.VISIBLE);
        }
        // Created with the "bind" argument and the get-code button.
        checkCodeSender = new CheckCodeSender(this, "bind", checkCodeButton);
        // Goes through runOnUiThread, which runs BindCardImageTask at once when called from
        // onCreate on the UI thread.
        runOnUiThread(new BindCardImageTask(this));
        bankName.setText(bankNameValue);
        // Shows at most the last four digits. For example, "6222021234567890" (16 characters)
        // gives substring(12) = "7890", a number of four or fewer characters such as "123" is
        // shown whole, and a null or empty number gives "".
        String suffix = "";
        if (!TextUtils.isEmpty(bankNumber)) {
            if (bankNumber.length() > 4) {
                suffix = bankNumber.substring(bankNumber.length() - 4);
            } else {
                suffix = bankNumber;
            }
        }
        // Built from a fixed label, the suffix and the card type name; if the type name is null,
        // Java string concatenation writes it as the text null.
        bankDesc.setText("尾号 " + suffix + " " + bankCardTypeName);

        // Prefills owner name and ID number when a cached account exists; otherwise both fields
        // stay empty for the user to type.
        AccountResp resp = BaseResponse.load(this, AccountResp.class);
        if (resp != null && !resp.isEmpty()) {
            realName.setText(resp.getIdName());
            idNumber.setText(resp.getIdNumber());
        }
    }

    private void bindListeners() {
        actionBar.setLeftListener(new BindCancelClickListener(this));
        checkCodeSender.setCodeSendListener(new BindCodeSendListener(this));
        provincePicker.setTextSetListener(new ProvinceTextCallback(this));
        cityPicker.setTextSetListener(new CityTextCallback(this));
        provinceLayout.setOnClickListener(new ProvinceLoadClickListener(this));
        cityLayout.setOnClickListener(new CityLoadClickListener(this));
        openButton.setOnClickListener(new BindCardSubmitClickListener(this));
    }

    final void loadProvinceList() {
        // Fetches the province list on each call and passes the response to ProvinceListCallback.
        CardPayApi.requestProvinceList(this, new ProvinceListCallback(this));
    }

    /**
     * Shows nothing if the response or its list is null or empty; otherwise it fills
     * provincePicker with the province names and opens it.
     */
    void showProvinces(ProvinceListResp resp) {
        if (resp != null) {
            List<ProvinceListResp.Province> provinces = resp.getProvinceList();
            if (provinces != null && !provinces.isEmpty()) {
                // Options keep the list order, so picker entry i is the name of provinces.get(i).
                String[] options = new String[provinces.size()];
                for (int index = 0; index < provinces.size(); index++) {
                    options[index] = provinces.get(index).province;
                }
                provincePicker.setOptions(1, options, new int[]{0});
                provincePicker.show();
            }
        }
    }

    void loadCities(String province) {
        // Requests the cities for the given province string; CityListCallback receives the
        // response.
        CardPayApi.requestCityList(this, province, new CityListCallback(this));
    }

    /**
     * Follows the same rules as showProvinces: a null response or an empty list shows nothing,
     * otherwise the city names fill cityPicker in list order.
     */
    void showCities(CityListResp resp) {
        if (resp != null) {
            List<CityListResp.City> cities = resp.getCityList();
            if (cities != null && !cities.isEmpty()) {
                String[] options = new String[cities.size()];
                for (int index = 0; index < cities.size(); index++) {
                    options[index] = cities.get(index).city;
                }
                cityPicker.setOptions(1, options, new int[]{0});
                cityPicker.show();
            }
        }
    }

    /**
     * Checks owner name, ID number and phone in that order and stops at the first empty one with
     * its own toast. Only the phone, card number, bank code and bank name go into the request; the
     * phone argument is not used.
     */
    void submitBind(Context context, String phone) {
        String owner = realName.getText().toString();
        if (TextUtils.isEmpty(owner)) {
            LoadingHelper.showToast(this, R.string.bind_card_owner_empty);
            return;
        }

        String identity = idNumber.getText().toString();
        if (TextUtils.isEmpty(identity)) {
            LoadingHelper.showToast(this, R.string.bind_owner_id_empty);
            return;
        }

        // In this screen credNumber holds the phone number, as its toast message shows.
        String phoneNumber = credNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            LoadingHelper.showToast(this, R.string.bind_phone_number_empty);
            return;
        }

        // Sends the request with the context argument, not this activity; BindCardRequestCallback
        // receives the response.
        CardPayApi.requestBindCard(context, phoneNumber, bankNumber, bankCode, bankNameValue,
                new BindCardRequestCallback(this));
    }
}
