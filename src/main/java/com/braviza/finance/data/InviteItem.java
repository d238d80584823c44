package com.braviza.finance.data;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One invited friend: the mobile, the SAK earned and the invite time in seconds.
 */
public class InviteItem {
    public String mobile;
    public String number;
    public long created;

    public String getTime() {
        // created is seconds, e.g. 60 becomes 60000 ms, shown in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(created * 1000L));
    }
}
