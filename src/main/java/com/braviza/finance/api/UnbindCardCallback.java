package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.net.ResponseCallback;

/**
 * After a card is unbound, clears the locally stored bank info on the saved account, then
 * forwards the response unchanged.
 */
final class UnbindCardCallback extends ResponseCallback {

    final Context context;
    final ResponseCallback callback;

    UnbindCardCallback(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        // Uses the locally stored account, not the response; nothing is written when no account is
        // saved.
        AccountResp account = BaseResponse.load(context, AccountResp.class);
        if (account != null && !account.isEmpty()) {
            // Passing null wipes the bank info.
            account.setBankInfo(context, null);
        }
        // Dispatch follows the clear, so the caller already reads no bank info.
        BaseApi.dispatchSuccess(resp, callback);
    }

    @Override
    public void onFailure(String resultCode, String resultMsg) {
        // On failure the stored bank info stays as it was.
        BaseApi.dispatchError(resultCode, resultMsg, callback);
    }

}
