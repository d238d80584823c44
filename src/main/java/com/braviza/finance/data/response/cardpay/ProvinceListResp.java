package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * Provinces for the card binding, kept with save so a picked name can be turned back into its
 * code. getProvinceList returns null when nothing was sent.
 */
public class ProvinceListResp extends BaseResponse {
    public Data data;

    /**
     * Null rather than empty when data or its list is missing; check before looking up a picked
     * name's code.
     */
    public List<Province> getProvinceList() {
        return data != null ? data.list : null;
    }

    public class Data {
        public List<Province> list;
    }

    public class Province {
        public String province;
        public String code;
    }
}
