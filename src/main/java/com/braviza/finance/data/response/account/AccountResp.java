/*
 * Account response whose nested data holds user id, token, HTTP key, name-auth and bank records,
 * invitation code, header and mobile. isEmpty treats a missing data object, an empty token or an
 * empty key as logged out; getters then return "" or 0, and setters do nothing. Each setter
 * changes data and then calls the inherited save(context); each static S variant first obtains an
 * instance through load(context, AccountResp.class). logout and kickOut clear the account, reset
 * MessageTime, delete all messages and send a broadcast.
 */
package com.braviza.finance.data.response.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.braviza.finance.api.MessageApi;
import com.braviza.finance.data.Bank;
import com.braviza.finance.data.MessageTime;
import com.braviza.finance.data.NameAuth;
import com.braviza.finance.data.response.BaseResponse;

public class AccountResp extends BaseResponse {

    public Account data;

    public class Account {
        public long userID;
        public String token;
        /**
         * Maps the hyphenated JSON key to this field, since a hyphen cannot appear in a Java
         * identifier.
         */
        @SerializedName("x-sakfinance-http-key")
        public String x_sakfinance_http_key;
        public NameAuth nameAuth;
        public Bank bank;
        public long created;
        public String invitation_code;
        public boolean is_invited;
        public String header;
        public String mobile;
    }

    /**
     * Logged out when data is absent or either credential is empty; clear blanks both, so a
     * cleared account tests empty here and any further clear, logout or kickOut call does nothing.
     */
    public boolean isEmpty() {
        return data == null
                || TextUtils.isEmpty(data.token)
                || TextUtils.isEmpty(data.x_sakfinance_http_key);
    }

    /**
     * Checks isEmpty first so that data is non-null before nameAuth is read; isBankEmpty follows
     * the same pattern.
     */
    public boolean isNameAuthEmpty() {
        return isEmpty() || data.nameAuth == null;
    }

    public boolean isBankEmpty() {
        return isEmpty() || data.bank == null;
    }

    public long getUserId() {
        return isEmpty() ? 0 : data.userID;
    }

    public String getToken() {
        return isEmpty() ? "" : data.token;
    }

    public String getXSakFinanceHttpKey() {
        return isEmpty() ? "" : data.x_sakfinance_http_key;
    }

    public String getInvitationCode() {
        return isEmpty() ? "" : data.invitation_code;
    }

    public long getCreatedTime() {
        return isEmpty() ? 0 : data.created;
    }

    /**
     * Unlike the other getters, a logged-out account reports true here rather than a false
     * default.
     */
    public boolean isInvited() {
        return isEmpty() ? true : data.is_invited;
    }

    public void setInvited(Context context, boolean invited) {
        if (!isEmpty()) {
            data.is_invited = invited;
            save(context);
        }
    }

    /**
     * No-op when load returns null; otherwise setInvited applies, which itself does nothing if the
     * loaded account is empty.
     */
    public static void setInvitedS(Context context, boolean invited) {
        AccountResp accountResp = load(context, AccountResp.class);
        if (accountResp != null) {
            accountResp.setInvited(context, invited);
        }
    }

    public String getHeader() {
        return isEmpty() ? "" : data.header;
    }

    public void setHeader(Context context, String header) {
        if (!isEmpty()) {
            data.header = header;
            save(context);
        }
    }

    public static String getHeaderS(Context context) {
        AccountResp accountResp = load(context, AccountResp.class);
        return accountResp != null ? accountResp.getHeader() : "";
    }

    public static void setHeaderS(Context context, String header) {
        AccountResp accountResp = load(context, AccountResp.class);
        if (accountResp != null) {
            accountResp.setHeader(context, header);
        }
    }

    public String getMobile() {
        return isEmpty() ? "" : data.mobile;
    }

    public String getIdName() {
        return isNameAuthEmpty() ? "" : data.nameAuth.cardName;
    }

    /**
     * Creates the NameAuth holder on first use, so a name can be set before any other name-auth
     * field; setIdNumber and setNameAuth do the same.
     */
    public void setIdName(Context context, String name) {
        if (!isEmpty()) {
            if (data.nameAuth == null) {
                data.nameAuth = new NameAuth();
            }
            data.nameAuth.cardName = name;
            save(context);
        }
    }

    public String getIdNumber() {
        return isNameAuthEmpty() ? "" : data.nameAuth.cardNo;
    }

    public void setIdNumber(Context context, String number) {
        if (!isEmpty()) {
            if (data.nameAuth == null) {
                data.nameAuth = new NameAuth();
            }
            data.nameAuth.cardNo = number;
            save(context);
        }
    }

    public String getNameAuth() {
        return isNameAuthEmpty() ? "" : data.nameAuth.nameAuth;
    }

    public void setNameAuth(Context context, String nameAuth) {
        if (!isEmpty()) {
            if (data.nameAuth == null) {
                data.nameAuth = new NameAuth();
            }
            data.nameAuth.nameAuth = nameAuth;
            save(context);
        }
    }

    public static void setNameAuthS(Context context, String nameAuth) {
        AccountResp accountResp = load(context, AccountResp.class);
        if (accountResp != null) {
            accountResp.setNameAuth(context, nameAuth);
        }
    }

    /**
     * Bank getters return "" when logged out or when no Bank is attached.
     */
    public String getBankNo() {
        return isBankEmpty() ? "" : data.bank.accNo;
    }

    public String getBankLogo() {
        return isBankEmpty() ? "" : data.bank.bankLogo;
    }

    public String getBankName() {
        return isBankEmpty() ? "" : data.bank.bankName;
    }

    public String getBankCardType() {
        return isBankEmpty() ? "" : data.bank.bankCardType;
    }

    /**
     * The stored Bank becomes the passed object itself; passing null leaves the account with no
     * bank, so the bank getters then return "".
     */
    public void setBankInfo(Context context, Bank bank) {
        if (!isEmpty()) {
            if (data.bank == null) {
                data.bank = new Bank();
            }
            data.bank = bank;
            save(context);
        }
    }

    /**
     * Does nothing when already empty. Otherwise it blanks every field and saves, then zeroes ts
     * on a MessageTime if one loads, and finally deletes all messages.
     */
    public void clear(Context context) {
        if (!isEmpty()) {
            data.userID = 0;
            data.nameAuth = null;
            data.bank = null;
            data.token = "";
            data.x_sakfinance_http_key = "";
            data.invitation_code = "";
            data.created = 0;
            data.is_invited = false;
            data.header = "";
            data.mobile = "";

            save(context);

            MessageTime messageTime = load(context, MessageTime.class);
            if (messageTime != null) {
                messageTime.ts = 0;
                messageTime.save(context);
            }
            MessageApi.deleteAllMessages();
        }
    }

    /**
     * Acts only when a non-empty account loads; the account is cleared before the logout broadcast
     * is sent, and that broadcast carries isManual true.
     */
    public static void logout(Context context) {
        AccountResp accountResp = load(context, AccountResp.class);
        if (accountResp != null && !accountResp.isEmpty()) {
            accountResp.clear(context);

            Intent intent = new Intent("com.braviza.finance.logout");
            intent.putExtra("isManual", true);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Same clear-then-broadcast flow as logout, but under the kickOut action, with content passed
     * through as an extra.
     */
    public static void kickOut(Context context, String content) {
        AccountResp accountResp = load(context, AccountResp.class);
        if (accountResp != null && !accountResp.isEmpty()) {
            accountResp.clear(context);

            Intent intent = new Intent("com.braviza.finance.kickOut");
            intent.putExtra("content", content);
            context.sendBroadcast(intent);
        }
    }
}
