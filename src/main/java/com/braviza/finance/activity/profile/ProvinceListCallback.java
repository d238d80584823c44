/*
 * Handles a province list reply by passing the cast ProvinceListResp to the activity's
 * showProvinces. CityLoadClickListener later reads a province list through BaseResponse.load to
 * map a name to a code.
 */
package com.braviza.finance.activity.profile;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.ProvinceListResp;
import com.braviza.finance.net.ResponseCallback;

class ProvinceListCallback extends ResponseCallback {
    final BindCardActivity activity;

    ProvinceListCallback(BindCardActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        ProvinceListResp provinceListResp = (ProvinceListResp) response;
        activity.showProvinces(provinceListResp);
    }
}
