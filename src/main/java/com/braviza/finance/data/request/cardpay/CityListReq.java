package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Cities of the province with the given code.
 */
public class CityListReq extends BaseRequest {

    public CityListReq(String provinceId) {
        // The id is sent as given and is not checked here.
        params.put("provinceId", provinceId);
    }
}
