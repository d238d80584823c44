/*
 * Handles the server reply to an auth submit started by an AuthSubmitListener, and reaches the
 * screen through that listener's activity field.
 */
package com.braviza.finance.activity.profile;

import android.app.Activity;
import android.content.Intent;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.CreateUserAccountResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

class AuthSubmitCallback extends ResponseCallback {
    final AuthSubmitListener owner;

    AuthSubmitCallback(AuthSubmitListener _owner) {
        super();
        owner = _owner;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        LoadingHelper.showToast(owner.activity, response.msg);
        // The cast assumes the reply is a CreateUserAccountResp; a reply of any other type would
        // throw ClassCastException here.
        CreateUserAccountResp authResp = (CreateUserAccountResp) response;
        Intent intent = new Intent();
        intent.putExtra("nameAuth", authResp.getNameAuth());
        // The nameAuth value goes back with RESULT_OK to the screen that started this one for a
        // result, and finish then closes this screen.
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        // On failure the screen stays open and asks for a new verify code.
        owner.activity.requestVerifyCode();
    }
}
