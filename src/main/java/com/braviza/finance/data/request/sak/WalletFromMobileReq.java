package com.braviza.finance.data.request.sak;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Looks up the wallet address of a mobile.
 */
public class WalletFromMobileReq extends BaseRequest {

    public WalletFromMobileReq(String mobile) {
        // The reverse of MobileFromWalletReq: mobile in, wallet out.
        params.put("mobile", mobile);
    }
}
