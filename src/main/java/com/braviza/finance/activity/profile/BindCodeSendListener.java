/*
 * Handles CheckCodeSender's send event. It reads the phone number from credNumber and passes it to
 * the activity's submitBind only if it is non-empty; otherwise it shows the empty-phone toast and
 * sends nothing.
 */
package com.braviza.finance.activity.profile;

import android.text.TextUtils;

import com.braviza.finance.R;
import com.braviza.finance.util.CheckCodeSender;
import com.braviza.finance.util.LoadingHelper;

class BindCodeSendListener implements CheckCodeSender.CodeSendListener {
    final BindCardActivity activity;

    BindCodeSendListener(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onSendCode() {
        String phone = activity.credNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            LoadingHelper.showToast(activity, R.string.bind_phone_number_empty);
        } else {
            // do send.
            activity.submitBind(activity, phone);
        }
    }
}
