/*
 * Wraps the reply to a card-binding confirmation, whose payload is a Bank. Each string getter
 * returns "" when no payload came back, while getBank returns the payload itself, which may be
 * null.
 */
package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.Bank;
import com.braviza.finance.data.response.BaseResponse;

public class BindCardConfirmResp extends BaseResponse {
    public Bank data;

    public String getBankLogo() {
        return data == null ? "" : data.bankLogo;
    }

    public String getBankName() {
        return data == null ? "" : data.bankName;
    }

    public String getBankCardTypeName() {
        return data == null ? "" : data.bankCardType;
    }

    public String getBankNo() {
        return data == null ? "" : data.accNo;
    }

    public Bank getBank() {
        return data;
    }
}
