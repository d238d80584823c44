package com.braviza.finance.net;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.JsonUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Parses the JSON reply into the response class and hands it to the GET or POST handler. A body
 * that does not parse is reported as "bad_data", a failed request by its HTTP status.
 */
class JsonResponseHandler extends TextHttpResponseHandler {

    final Class<?> responseClass;
    final ResponseCallback handler;

    JsonResponseHandler(Class<?> responseClass, ResponseCallback handler) {
        this.responseClass = responseClass;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        BaseResponse response;
        try {
            // responseClass must extend BaseResponse, or the cast throws and the reply counts as
            // bad_data.
            response = (BaseResponse) JsonUtils.fromJson(responseString, responseClass);
        } catch (Exception e) {
            e.printStackTrace();
            handler.onError("bad_data", "");
            return;
        }
        // Called outside the try, so an exception thrown in the handler is not turned into
        // bad_data.
        handler.onSuccess(response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The body of a failed reply is dropped; only the status travels on, with an empty text.
        handler.onError(statusCode + "", "");
    }
}
