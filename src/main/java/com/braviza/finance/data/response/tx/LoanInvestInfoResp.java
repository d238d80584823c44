package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * The approved loan in CNY and SAK, its profit, and the actions open to the user ("buy" or
 * "sell", then one more when repayment is possible). No getters; callers read data directly.
 */
public class LoanInvestInfoResp extends BaseResponse {
    public Data data;

    public class Data {
        public String loan_cny;
        public String loan_sak;
        public String loan_profit;
        /**
         * May be null like any field the server omits; check it before reading entries.
         */
        public List<String> action;
    }
}
