/*
 * Ends the withdraw flow on success. It toasts the server's message and finishes WithdrawActivity.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.net.ResponseCallback;

class WithdrawResultCallback extends ResponseCallback {

    final WithdrawPayPasswordListener parent;

    WithdrawResultCallback(WithdrawPayPasswordListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The activity is reached by going up through the password listener and then the click
        // listener.
        LoadingHelper.showToast(parent.parent.activity, response.msg);
        parent.parent.activity.finish();
    }

}
