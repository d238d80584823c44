/*
 * Applies a message-center reply to local storage before telling the caller. It stores the reply's
 * timestamp, saves new messages, deletes by serverId those listed as offline, and stores the
 * banner list. When the response or its data is null none of this happens, yet success is still
 * dispatched.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.Banners;
import com.braviza.finance.data.MessageTime;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.content.MessageListResp;
import com.braviza.finance.net.ResponseCallback;

final class MessageListCallback extends ResponseCallback {

    final Context context;
    final ResponseCallback callback;

    MessageListCallback(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        MessageListResp list = (MessageListResp) resp;
        // save message timestamp
        if (list != null && list.data != null) {
            MessageTime messageTime = new MessageTime();
            // Stored whenever data is present, even if both lists are empty, so the saved ts is
            // refreshed on every reply that has data.
            messageTime.ts = list.data.ts;
            messageTime.save(context);
            // save messages
            if (list.data.msg_list != null && !list.data.msg_list.isEmpty()) {
                MessageApi.saveMessages(list.data.msg_list);
            }
            // delete messages
            if (list.data.offline_list != null && !list.data.offline_list.isEmpty()) {
                // Each id is removed with its own delete query, and this runs after the new
                // messages from the same reply are saved.
                for (Long serverId : list.data.offline_list) {
                    MessageApi.deleteMessage(serverId);
                }
            }
            // save banner
            Banners banners = new Banners();
            banners.banners = list.getBannerList();
            banners.save(context);
        }
        BaseApi.dispatchSuccess(resp, callback);
    }

    @Override
    public void onFailure(String resultCode, String resultMsg) {
        BaseApi.dispatchError(resultCode, resultMsg, callback);
    }

}
