package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.NameAuth;
import com.braviza.finance.data.response.BaseResponse;

/**
 * Wraps the NameAuth of the new user account; each getter falls back to an empty string when the
 * payload is missing.
 */
public class CreateUserAccountResp extends BaseResponse {
    public NameAuth data;

    /**
     * Each getter reads one NameAuth field; the empty-string fallback covers only a missing data,
     * not a missing field.
     */
    public String getNameAuth() {
        return data == null ? "" : data.nameAuth;
    }

    public String getIdName() {
        return data == null ? "" : data.cardName;
    }

    public String getIdNumber() {
        return data == null ? "" : data.cardNo;
    }
}
