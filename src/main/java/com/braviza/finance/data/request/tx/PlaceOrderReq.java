package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Places an order. A limit order has a side (1 buy, 2 sell), unit price and quantity; an express
 * order has only the CNY amount. hashId and exchangePrice carry the deal password.
 */
public class PlaceOrderReq extends BaseRequest {

    public PlaceOrderReq(int side, String price, String quantity, String hashId) {
        params.put("side", side);
        params.put("price", price);
        params.put("quantity", quantity);
        params.put("payPwd", hashId);
    }

    public PlaceOrderReq(String amount, String exchangePrice) {
        params.put("amount", amount);
        params.put("payPwd", exchangePrice);
    }
}
