/*
 * Saves a city list reply with the held context, then passes it to the wrapped callback; failures
 * go straight to BaseApi.dispatchError.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.CityListResp;
import com.braviza.finance.net.ResponseCallback;

final class CityListCallback extends ResponseCallback {

    final Context mContext;
    final ResponseCallback mCallback;

    CityListCallback(Context context, ResponseCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        ((CityListResp) resp).save(mContext);
        // Saving comes first, so the list is stored before the caller's success handler runs.
        BaseApi.dispatchSuccess(resp, mCallback);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        BaseApi.dispatchError(errorCode, errorMsg, mCallback);
    }
}
