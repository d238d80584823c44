package com.braviza.finance.data.response.sak;

import com.braviza.finance.data.response.BaseResponse;

/**
 * CNY paid for one SAK in an express buy; getRate returns 0 when data is absent.
 */
public class SakRateResp extends BaseResponse {
    public Data data;

    /**
     * A missing rate also reads 0, so check before dividing by it.
     */
    public float getRate() {
        return data != null ? data.rate : 0;
    }

    public class Data {
        public float rate;
    }
}
