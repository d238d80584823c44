package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Cancels an order of the given type.
 */
public class CancelOrderReq extends BaseRequest {

    public CancelOrderReq(int side, String orderId) {
        // side goes under opt_type, the same key OrderListReq uses.
        params.put("opt_type", side);
        params.put("order_id", orderId);
    }
}
