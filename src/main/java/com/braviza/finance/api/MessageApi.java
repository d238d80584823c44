/*
 * Runs the message center. One method fetches messages from the server since a given time, and the
 * rest read and write the local ActiveAndroid table of MessageDb rows. The fetch's callback,
 * MessageListCallback, calls back into saveMessages and deleteMessage, so server additions and
 * removals land in that table. Pages, unread counts and read flags are then served from it.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;
import com.braviza.finance.data.Message;
import com.braviza.finance.data.MessageDb;
import com.braviza.finance.data.request.content.MessageListReq;
import com.braviza.finance.data.response.content.MessageListResp;
import com.braviza.finance.net.HttpHandler;
import com.braviza.finance.net.ResponseCallback;

import java.util.List;

public class MessageApi extends BaseApi {

    public static void requestMessageList(Context context, long time, ResponseCallback callback) {
        MessageListReq req = new MessageListReq(time);
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/content/messageCenter.do", req, MessageListResp.class, false, new MessageListCallback(context, callback));
    }

    public static void saveMessages(List<Message> messages) {
        if (messages != null && !messages.isEmpty()) {
            // Every row is saved inside one transaction: if any save throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally rolls back the
            // whole batch.
            ActiveAndroid.beginTransaction();
            try {
                for (int i = 0; i < messages.size(); i++) {
                    MessageDb messageDb = new MessageDb(messages.get(i));
                    messageDb.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    public static void deleteAllMessages() {
        new Delete().from(MessageDb.class).execute();
    }

    public static void deleteMessage(long serverId) {
        new Delete().from(MessageDb.class).where("serverId = ?", serverId).execute();
    }

    public static List<MessageDb> loadMessagePage(int pageIndex) {
        // Pages hold 20 rows, newest first by modified, with serverId breaking ties; pageIndex 0
        // returns rows 1 to 20, and pageIndex 2 skips 40 and returns rows 41 to 60.
        return new Select().from(MessageDb.class).orderBy("modified DESC, serverId DESC").limit(20).offset(pageIndex * 20).execute();
    }

    public static int countUnreadMessages() {
        // The read flag is matched as the string "0", the counterpart of the "1" that
        // markMessageRead writes.
        return SQLiteUtils.intQuery("select count(*) from Message where isReadAlready = ?", new String[]{"0"});
    }

    public static void markMessageRead(long serverId) {
        new Update(MessageDb.class).set("isReadAlready = ?", "1").where("serverId = ?", serverId).execute();
    }

}
