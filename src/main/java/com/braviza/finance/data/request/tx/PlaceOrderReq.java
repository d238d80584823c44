package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Places an order. A limit order has a side (1 buy, 2 sell), unit price and quantity; an express
 * order has only the CNY amount. payPwd carries the deal password.
 */
public class PlaceOrderReq extends BaseRequest {

    public PlaceOrderReq(int side, String price, String quantity, String payPwd) {
        params.put("side", side);
        // Price and quantity stay strings, so decimal input is sent as typed.
        params.put("price", price);
        params.put("quantity", quantity);
        params.put("payPwd", payPwd);
    }

    /**
     * Express form: only amount and payPwd are sent, with no side, price or quantity.
     */
    public PlaceOrderReq(String amount, String payPwd) {
        params.put("amount", amount);
        params.put("payPwd", payPwd);
    }
}
