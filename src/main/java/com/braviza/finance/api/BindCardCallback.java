/*
 * After a card is bound, copies the bank from the confirmation reply into the locally saved
 * account, then forwards the reply to the caller. The update is skipped when no saved account
 * exists or it is empty, but the caller is still told of success.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.cardpay.BindCardConfirmResp;
import com.braviza.finance.net.ResponseCallback;

final class BindCardCallback extends ResponseCallback {

    final Context context;
    final ResponseCallback callback;

    BindCardCallback(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        // The cast assumes the request was typed BindCardConfirmResp; any other reply type throws
        // here before the caller is notified.
        BindCardConfirmResp confirmResp = (BindCardConfirmResp) resp;
        AccountResp account = BaseResponse.load(context, AccountResp.class);
        if (account != null && !account.isEmpty()) {
            account.setBankInfo(context, confirmResp.getBank());
        }
        BaseApi.dispatchSuccess(resp, callback);
    }

    @Override
    public void onFailure(String resultCode, String resultMsg) {
        BaseApi.dispatchError(resultCode, resultMsg, callback);
    }

}
