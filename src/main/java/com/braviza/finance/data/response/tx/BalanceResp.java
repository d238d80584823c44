/*
 * Holds the account figures from one reply as inner Data fields. The getters guard only against a
 * missing data object, not against missing fields inside it.
 */
package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Balances, frozen amounts, loans and the investment figures, all as display strings. Each getter
 * returns an empty string when data is null.
 */
public class BalanceResp extends BaseResponse {
    public Data data;

    /**
     * If data is present but cny_balance is absent, this returns null rather than an empty string;
     * every getter below behaves the same way.
     */
    public String getCnyBalance() {
        return data != null ? data.cny_balance : "";
    }

    public String getCnyLock() {
        return data != null ? data.cny_lock : "";
    }

    public String getSakBalance() {
        return data != null ? data.sak_balance : "";
    }

    public String getSakLock() {
        return data != null ? data.sak_lock : "";
    }

    public String getLoanCny() {
        return data != null ? data.loan_cny : "";
    }

    public String getLoanSak() {
        return data != null ? data.loan_sak : "";
    }

    public String getInvestRate() {
        return data != null ? data.invest_rate : "";
    }

    public String getInvestAmount() {
        return data != null ? data.invest_amount : "";
    }

    public String getAnnualRate() {
        return data != null ? data.annual_rate : "";
    }

    /**
     * An inner, non-static class, so each instance belongs to a BalanceResp. Every figure stays a
     * string and is left for the caller to parse or show as is.
     */
    public class Data {
        public String cny_balance;
        public String cny_lock;
        public String sak_balance;
        public String sak_lock;
        public String loan_cny;
        public String loan_sak;
        public String invest_rate;
        public String invest_amount;
        public String annual_rate;
    }
}
