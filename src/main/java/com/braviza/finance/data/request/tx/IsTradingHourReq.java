package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Asks whether orders of the given side may be placed now.
 */
public class IsTradingHourReq extends BaseRequest {

    public IsTradingHourReq(int side) {
        // Here the key is side, while CancelOrderReq sends it as opt_type.
        params.put("side", side);
    }
}
