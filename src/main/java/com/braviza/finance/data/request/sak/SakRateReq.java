package com.braviza.finance.data.request.sak;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Current SAK rate.
 */
public class SakRateReq extends BaseRequest {

    /**
     * checkState is sent as the text "true" or "false", not as a boolean value.
     */
    public SakRateReq(boolean checkState) {
        params.put("checkState", String.valueOf(checkState));
    }
}
