package com.braviza.finance.data.request.sak;

import com.braviza.finance.data.request.BaseRequest;

/**
 * A slice of the SAK log: start offset and count.
 */
public class PayLogReq extends BaseRequest {

    public PayLogReq(int from, int fetch) {
        // from is an offset, not a page; with fetch 10 the next slice starts at 20, then 30.
        params.put("from", from);
        params.put("fetch", fetch);
    }
}
