package com.braviza.finance.data.response.sak;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Mobile-of-wallet reply: the phone number that owns the wallet asked about.
 */
public class MobileFromWalletResp extends BaseResponse {
    /**
     * No getter; callers read data.mobile after checking data for null.
     */
    public Data data;

    public class Data {
        public String mobile;
    }
}
