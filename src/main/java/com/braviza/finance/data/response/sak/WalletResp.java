package com.braviza.finance.data.response.sak;

import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * The user's wallet addresses. getFirstWallet returns an empty string when there is none.
 */
public class WalletResp extends BaseResponse {
    public Data data;

    /**
     * Only the first address is used; the check covers null data, a null list and an empty list.
     */
    public String getFirstWallet() {
        return data != null && data.wallets != null && !data.wallets.isEmpty() ? data.wallets.get(0) : "";
    }

    public class Data {
        public List<String> wallets;
    }
}
