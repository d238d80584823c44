package com.braviza.finance.data.response.sak;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Mobile-of-wallet reply; only state and msg are read.
 */
public class MobileFromWalletResp extends BaseResponse {
}
