/*
 * Handles the message-list request made in syncMessages. On success it reloads the list through
 * loadMessages, with pageNo already reset to 0 by the pull-down. On failure it only ends the
 * pull-to-refresh animation.
 */
package com.braviza.finance.activity.message;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class MessageListCallback extends ResponseCallback {
    final MessageActivity activity;

    MessageListCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final BaseResponse response) {
        super.onSuccess(response);
        activity.loadMessages();
    }

    @Override
    public void onFailure(final String code, final String msg) {
        super.onFailure(code, msg);
        activity.listView.onRefreshComplete();
    }
}
