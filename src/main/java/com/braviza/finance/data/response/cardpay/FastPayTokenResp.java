package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Reply to a fast-pay start; getSerialNo yields an empty string when data is absent.
 */
public class FastPayTokenResp extends BaseResponse {
    public Data data;

    /**
     * The empty string covers a missing data only; a null serialNo passes through.
     */
    public String getSerialNo() {
        return data != null ? data.serialNo : "";
    }

    public class Data {
        public String serialNo;
    }
}
