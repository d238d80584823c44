/*
 * Request carrying a single long ts parameter in the inherited params.
 */
package com.braviza.finance.data.request.content;

import com.braviza.finance.data.request.BaseRequest;

public class MessageListReq extends BaseRequest {

    public MessageListReq(long ts) {
        params.put("ts", ts);
    }
}
