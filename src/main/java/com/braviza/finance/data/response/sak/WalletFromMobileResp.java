package com.braviza.finance.data.response.sak;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Wallet-of-mobile reply: the wallet address of the phone number asked about.
 */
public class WalletFromMobileResp extends BaseResponse {
    /**
     * No getter; callers read data.wallet after checking data for null.
     */
    public Data data;

    public class Data {
        public String wallet;
    }
}
