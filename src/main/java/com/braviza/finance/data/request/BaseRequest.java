package com.braviza.finance.data.request;

import com.loopj.android.http.RequestParams;

/**
 * Base of the request bodies: each subclass puts its fields into params in its constructor.
 */
public class BaseRequest {

    /**
     * Made per instance, so each request carries only its own fields.
     */
    protected RequestParams params = new RequestParams();

    public RequestParams getRequestParams() {
        return params;
    }
}
