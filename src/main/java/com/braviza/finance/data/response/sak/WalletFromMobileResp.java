package com.braviza.finance.data.response.sak;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Wallet-of-mobile reply; only state and msg are read.
 */
public class WalletFromMobileResp extends BaseResponse {
}
