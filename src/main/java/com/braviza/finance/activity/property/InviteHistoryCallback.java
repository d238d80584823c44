/*
 * Fills the invite history list when the history request succeeds, by handing the response's list
 * to the activity's adapter.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.InviteHistoryResp;
import com.braviza.finance.net.ResponseCallback;

class InviteHistoryCallback extends ResponseCallback {

    final InviteFriendActivity activity;

    InviteHistoryCallback(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        InviteHistoryResp historyResp = (InviteHistoryResp) response;
        // A null response or a missing data section skips setItems, so the adapter keeps whatever
        // items it already had.
        if (historyResp != null && historyResp.data != null) {
            activity.adapter.setItems(historyResp.data.list);
        }
    }

}
