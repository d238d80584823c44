package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

/**
 * State of the user's loan request ("none", "new", "reject" or "approved"), its photos' file
 * names and the amount. No getters; callers check data for null.
 */
public class LoanInfoResp extends BaseResponse {
    public Data data;

    public class Data {
        public String status;
        public String idCardCover;
        public String idCardBack;
        public String generalPhoto;
        /**
         * A float here, unlike the string amounts in BalanceResp.
         */
        public float amount;
    }
}
