/*
 * Request whose constructor puts serialNo, code, province and city into the inherited params, each
 * stored under the key of the same name.
 */
package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

public class BindCardConfirmReq extends BaseRequest {

    public BindCardConfirmReq(String serialNo, String code, String province, String city) {
        params.put("serialNo", serialNo);
        params.put("code", code);
        params.put("province", province);
        params.put("city", city);
    }
}
