/*
 * When the message list request from DealFragment.loadMessageTime succeeds, it redraws the action
 * bar's message label, adding a red point if any unread messages exist.
 */
package com.braviza.finance.fragment;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class MessageBadgeCallback extends ResponseCallback
{
    final DealFragment fragment;

    MessageBadgeCallback(DealFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response)
    {
        super.onSuccess(response);
        fragment.updateMessageBadge();
    }
}
