/*
 * Handles a city list reply by passing the cast CityListResp to the activity's showCities. Nothing
 * is stored here, and failures use the inherited ResponseCallback handling.
 */
package com.braviza.finance.activity.profile;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.CityListResp;
import com.braviza.finance.net.ResponseCallback;

class CityListCallback extends ResponseCallback {
    final BindCardActivity activity;

    CityListCallback(BindCardActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        CityListResp cityListResp = (CityListResp) response;
        activity.showCities(cityListResp);
    }
}
