/*
 * Holds a trading-hour check reply: a flag, hint title, rule text and two int prices. There are no
 * getters, so callers must null-check data.
 */
package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

public class IsTradingHourResp extends BaseResponse{
    public Data data;

    public class Data {
        public boolean is_trading_hour;
        public String title; // 交易时段提示语言
        public String desc; // 详细规则
        public int buy_price;
        public int sell_price;
    }
}
