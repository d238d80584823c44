/*
 * ActiveAndroid row in table Message that keeps a Message as a JSON string, along with its id, its
 * modified time and a read flag.
 */
package com.braviza.finance.data;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.braviza.finance.util.JsonUtils;

@Table(name = "Message")
public class MessageDb extends Model {

    /**
     * Unique with REPLACE on conflict, so saving a row with an existing serverId replaces the
     * older row instead of failing.
     */
    @Column(name = "serverId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long serverId;

    @Column(name = "message")
    public String message;

    @Column(name = "modified")
    public long modified;

    @Column(name = "isReadAlready")
    public boolean isReadAlready;

    public MessageDb() {

    }

    public MessageDb(Message msg) {
        serverId = msg.id;
        message = JsonUtils.toJson(msg);
        modified = msg.modified;
        isReadAlready = false;
    }

    /**
     * Not a column; getMessage fills it on first call and reuses it, so later changes to message
     * are not reflected, and an empty message caches nothing and returns null.
     */
    private Message msg;

    public Message getMessage() {
        if (msg == null) {
            msg = TextUtils.isEmpty(message) ? null : JsonUtils.fromJson(message, Message.class);
        }
        return msg;
    }

    public long getServerId() {
        return serverId;
    }
}
