package com.braviza.finance.data.response.sak;

import android.content.Context;
import android.text.format.DateUtils;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Latest SAK price in CNY and its time in milliseconds. Without data the price reads 0 and the
 * time an empty string.
 */
public class SakTickerResp extends BaseResponse {
    public Data data;

    public float getTicker() {
        return data != null ? data.ticker : 0;
    }

    /**
     * ts is in milliseconds since the epoch, the unit DateUtils.formatDateTime expects; the date
     * and time shown follow the device locale.
     */
    public String getTime(Context context) {
        return data != null ? DateUtils.formatDateTime(context, data.ts,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME) : "";
    }

    public class Data {
        public float ticker;
        public long ts;
    }
}
