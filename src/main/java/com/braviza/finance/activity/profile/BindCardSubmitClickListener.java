/*
 * Submit button for the card-binding screen. It checks the form fields in a fixed order and stops
 * at the first empty one with its own toast, so the user sees one message at a time. authType then
 * picks the path: type 1 binds directly with card data held on the activity, and any other type
 * confirms a bind with the typed check code and the stored serialNo.
 */
package com.braviza.finance.activity.profile;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.util.LoadingHelper;

class BindCardSubmitClickListener implements View.OnClickListener {
    final BindCardActivity activity;

    BindCardSubmitClickListener(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        // submit the bind.
        String name = activity.realName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            LoadingHelper.showToast(activity, R.string.bind_card_owner_empty);
            return;
        }
        String id = activity.idNumber.getText().toString();
        if (TextUtils.isEmpty(id)) {
            LoadingHelper.showToast(activity, R.string.bind_owner_id_empty);
            return;
        }
        // credNumber holds the phone number sent with a direct bind, as its empty-field toast
        // shows.
        String phone = activity.credNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            LoadingHelper.showToast(activity, R.string.bind_phone_number_empty);
            return;
        }
        String province = activity.provinceText.getText().toString();
        if (TextUtils.isEmpty(province)) {
            LoadingHelper.showToast(activity, R.string.bind_province_empty);
            return;
        }
        String city = activity.cityText.getText().toString();
        if (TextUtils.isEmpty(city)) {
            LoadingHelper.showToast(activity, R.string.bind_city_empty);
            return;
        }
        // A direct bind needs no check code or serial number. Bank number, code and name come from
        // fields already set on the activity.
        if (activity.authType == 1) {
            CardPayApi.bindCard(activity, phone, activity.bankNumber, activity.bankCode, activity.bankNameValue,
                    province, city, new BindCardDirectCallback(this));
        } else {
            // Example: with authType 2, every field filled but an empty check code, the check-code
            // toast shows and nothing is sent.
            String code = activity.checkCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                LoadingHelper.showToast(activity, R.string.deal_check_code_empty);
                return;
            }
            // a serial number from the bind request is required.
            if (TextUtils.isEmpty(activity.serialNo)) {
                LoadingHelper.showToast(activity, R.string.bind_auth_verify);
                return;
            }
            CardPayApi.confirmBindCard(activity, activity.serialNo, code, province, city,
                    new BindCardConfirmCallback(this));
        }
    }
}
