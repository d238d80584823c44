/*
 * Holds the reply to a card-binding request and gives its serial number, or "" when the payload is
 * absent.
 */
package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.response.BaseResponse;

public class BindCardRequestResp extends BaseResponse {
    public Data data;

    public String getSerialNo() {
        return data != null ? data.serialNo : "";
    }

    public class Data {
        public String serialNo;
    }
}
