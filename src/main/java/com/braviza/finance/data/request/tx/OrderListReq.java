package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

/**
 * One page of orders of a type: 1 buy, 2 sell, 3 express. Pages start at 1.
 */
public class OrderListReq extends BaseRequest {

    public OrderListReq(int optType, int page) {
        params.put("opt_type", optType);
        // A page number, unlike PayLogReq's offset.
        params.put("page", page);
    }
}
