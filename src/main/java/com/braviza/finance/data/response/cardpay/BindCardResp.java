package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.Bank;
import com.braviza.finance.data.response.BaseResponse;

/**
 * Wraps the Bank bound in one step; getBank returns data itself and can be null.
 */
public class BindCardResp extends BaseResponse {
    public Bank data;

    /**
     * No fallback here: a missing data comes back as null.
     */
    public Bank getBank() {
        return data;
    }
}
