package com.braviza.finance.data.request.sak;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Looks up the mobile that owns a wallet address.
 */
public class MobileFromWalletReq extends BaseRequest {

    public MobileFromWalletReq(String wallet) {
        // The reverse of WalletFromMobileReq: wallet in, mobile out.
        params.put("wallet", wallet);
    }
}
