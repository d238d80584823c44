package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * Cities of the last province asked for; getCityList returns null when nothing was sent.
 */
public class CityListResp extends BaseResponse {
    public Data data;

    /**
     * Null both when data is absent and when data arrived without a list.
     */
    public List<City> getCityList() {
        return data != null ? data.list : null;
    }

    public class Data {
        public List<City> list;
    }

    public class City {
        public String city;
    }
}
