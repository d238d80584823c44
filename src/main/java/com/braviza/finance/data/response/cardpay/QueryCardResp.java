/*
 * Holds a card query reply and exposes the bank logo, name, card type name, code and auth type.
 * Each getter falls back to "" or 0 when the payload is absent.
 */
package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.response.BaseResponse;

public class QueryCardResp extends BaseResponse {
    public Data data;

    public String getBankLogo() {
        return data == null ? "" : data.bankLogo;
    }

    public String getBankName() {
        return data == null ? "" : data.bankName;
    }

    public String getBankCardTypeName() {
        return data == null ? "" : data.bankCardTypeName;
    }

    public String getBankCode() {
        return data == null ? "" : data.bankCode ;
    }

    /**
     * Returns 0 both when the payload is missing and when authType itself is 0.
     */
    public int getAuthType(){
        return data == null ? 0 : data.authType;
    }

    public class Data {
        public String bankLogo;
        public String bankName;
        public String bankCardTypeName;
        public String bankCode;
        public int authType;
    }
}
