/*
 * Response holding a long ts, which AccountResp.clear resets to 0.
 */
package com.braviza.finance.data;

import com.braviza.finance.data.response.BaseResponse;

public class MessageTime extends BaseResponse {
    public long ts;
}
