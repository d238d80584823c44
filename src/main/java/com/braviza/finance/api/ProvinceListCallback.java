/*
 * Saves a province list reply with the held context and then passes it to the wrapped callback;
 * failures are only forwarded.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.ProvinceListResp;
import com.braviza.finance.net.ResponseCallback;

final class ProvinceListCallback extends ResponseCallback {

    final Context mContext;
    final ResponseCallback mCallback;

    ProvinceListCallback(Context context, ResponseCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        final ProvinceListResp list = (ProvinceListResp) resp;
        // Saving before dispatch means the list is stored by the time the caller's success handler
        // runs; a reply of another type would fail the cast above.
        list.save(mContext);
        BaseApi.dispatchSuccess(resp, mCallback);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        BaseApi.dispatchError(errorCode, errorMsg, mCallback);
    }

}
