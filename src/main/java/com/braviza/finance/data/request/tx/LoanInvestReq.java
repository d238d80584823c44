package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Buys or sells with the loan; type is the action picked in the screen.
 */
public class LoanInvestReq extends BaseRequest {

    public LoanInvestReq(int type) {
        // The int is sent as it is, with no range check.
        params.put("type", type);
    }
}
