package com.braviza.finance.data;

import android.content.Context;
import android.text.TextUtils;

import com.braviza.finance.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One card-pay log entry. Entries with the same title are grouped together; the known type codes
 * show as the matching screen title, any other code shows as sent.
 */
public class CardPayItem {
    public String title;
    public String type;
    public String msg;
    public String number;
    public long created;

    public String getTitle() {
        return title;
    }

    public String getType(Context context) {
        // TextUtils.equals takes null, so a missing type falls through and null is returned.
        if (TextUtils.equals(type, "recharge")) {
            return context.getString(R.string.property_recharge);
        } else if (TextUtils.equals(type, "withdraw")) {
            return context.getString(R.string.property_cash);
        }
        return type;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * created is in seconds.
     */
    public String getTime() {
        // Seconds times 1000 give milliseconds, e.g. 1500000000 becomes 1500000000000; the time is
        // shown in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(created * 1000L));
    }

    public String getNumber() {
        return number;
    }
}
