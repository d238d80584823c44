/*
 * Static entry points for account work: SMS codes for registration and password reset,
 * registering, resetting, logging in by mobile, setting an invitation code or profile picture, and
 * fetching invitation history and the invitation script. Each method builds a request object from
 * its arguments and posts it through the shared HttpHandler instance to a fixed endpoint, along
 * with a response class. It also wraps the caller's ResponseCallback in a per-endpoint callback,
 * so any follow-up work runs in that wrapper before the caller hears back. Registration and reset
 * each pair an SMS endpoint with a submit endpoint that takes a code.
 */
package com.braviza.finance.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.braviza.finance.data.request.account.LoginByMobileReq;
import com.braviza.finance.data.request.account.RegAuthSmsReq;
import com.braviza.finance.data.request.account.RegisterByMobileReq;
import com.braviza.finance.data.request.account.ResetAuthSmsReq;
import com.braviza.finance.data.request.account.ResetByMobileReq;
import com.braviza.finance.data.request.account.SetHeaderReq;
import com.braviza.finance.data.request.account.SetInvitationCodeReq;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.account.InvitationScriptResp;
import com.braviza.finance.data.response.account.InviteHistoryResp;
import com.braviza.finance.data.response.account.SetHeaderResp;
import com.braviza.finance.net.HttpHandler;
import com.braviza.finance.net.ResponseCallback;

import java.io.File;

/**
 * Holds no state of its own, so each call is independent; the dispatch helpers and showBindPrompt
 * come from BaseApi.
 */
public class AccountApi extends BaseApi {

    /**
     * Sends phone and verifyCode to the registration SMS endpoint, and the BaseResponse reply
     * reaches the caller through PassThroughCallback.
     */
    public static void sendRegisterSms(Context context, String phone, String verifyCode, ResponseCallback callback) {
        RegAuthSmsReq req = new RegAuthSmsReq(phone, verifyCode);
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/phone/reg/sms.do", req, BaseResponse.class, new PassThroughCallback(callback));
    }

    public static void registerByMobile(Context context, String mobile, String code, String password, ResponseCallback callback) {
        RegisterByMobileReq req = new RegisterByMobileReq(mobile, code, password);
        // The mobile and password are handed to LoginAfterRegisterCallback as well as the request, so that
        // callback has the credentials a login needs.
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/phone/reg/submit.do", req, BaseResponse.class, new LoginAfterRegisterCallback(context, mobile, password, callback));
    }

    public static void sendResetSms(Context context, String mobile, String verifyCode, ResponseCallback callback) {
        ResetAuthSmsReq req = new ResetAuthSmsReq(mobile, verifyCode);
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/phone/reset/sms.do", req, BaseResponse.class, new ResetSmsCallback(callback));
    }

    public static void resetByMobile(Context context, String mobile, String code, String password, ResponseCallback callback) {
        ResetByMobileReq req = new ResetByMobileReq(mobile, code, password);
        // Like registration, the new password goes to LoginAfterResetCallback along with the request.
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/phone/reset/submit.do", req, BaseResponse.class, new LoginAfterResetCallback(context, mobile, password, callback));
    }

    public static void loginByMobile(Context context, String mobile, String password, boolean checkState, ResponseCallback callback) {
        LoginByMobileReq req = new LoginByMobileReq(mobile, password);
        // checkState is handed to the handler unchanged; the reply is typed as AccountResp and
        // goes through LoginCallback, which also gets the context.
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/phone/login.do", req, AccountResp.class, checkState, new LoginCallback(context, callback));
    }

    public static void setInvitationCode(Context context, String invitationCode, ResponseCallback callback) {
        SetInvitationCodeReq req = new SetInvitationCodeReq(invitationCode);
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/setInvitationCode.do", req, BaseResponse.class, new InviteCodeCallback(context, callback));
    }

    public static void getInvitationHistory(Context context, ResponseCallback callback) {
        // Posts with a null request, so only the endpoint and the InviteHistoryResp type decide
        // what comes back.
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/getInvitationHistory.do", null, InviteHistoryResp.class, new SimpleCallback(callback));
    }

    public static void setHeader(Context context, String header, ResponseCallback callback) {
        // When header is null or empty, or names no existing file, nothing is sent and callback is
        // never invoked, so a caller that waits on it must check the path first.
        if (!TextUtils.isEmpty(header)) {
            File file = new File(header);
            if (file.exists()) {
                SetHeaderReq req = new SetHeaderReq(file);
                HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/setHeader.do", req, SetHeaderResp.class, new SetHeaderCallback(context, callback));
            }
        }
    }

    public static void loadImage(Context context, ImageView view, String url) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; the display task runs on a later pass of that
        // loop, not inline.
        new Handler().post(new ImageDisplayTask(context, url, view));
    }

    public static void getInvitationScript(Context context, ResponseCallback callback) {
    	// Same null-request pattern as getInvitationHistory, with InvitationScriptResp as the
    	// reply type.
    	HttpHandler.getInstance().sendPost(context, "https://lc.service.example/account/getInvitationScript.do", null, InvitationScriptResp.class, new InvitationScriptCallback(callback));
    }
    
}
