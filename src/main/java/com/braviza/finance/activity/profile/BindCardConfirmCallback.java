/*
 * Handles success for the check-code confirm path in BindCardSubmitClickListener: it toasts the
 * server message and closes the binding screen. Failures use the handling inherited from
 * ResponseCallback.
 */
package com.braviza.finance.activity.profile;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

class BindCardConfirmCallback extends ResponseCallback {
    final BindCardSubmitClickListener owner;

    BindCardConfirmCallback(BindCardSubmitClickListener _owner) {
        super();
        this.owner = _owner;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        LoadingHelper.showToast(owner.activity, response.msg);
        owner.activity.finish();
    }
}
