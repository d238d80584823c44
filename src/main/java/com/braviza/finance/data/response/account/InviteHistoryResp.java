package com.braviza.finance.data.response.account;

import com.braviza.finance.data.InviteItem;
import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * Friends this user has invited. data and its list can be null; callers check them.
 */
public class InviteHistoryResp extends BaseResponse {
    public Data data;

    /**
     * An inner class, so a Data built by hand needs an outer instance first.
     */
    public class Data {
        public List<InviteItem> list;
    }
}
