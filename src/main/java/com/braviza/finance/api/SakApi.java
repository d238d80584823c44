/*
 * Static entry points for the token wallet: ticker and rate, payment log, the user's wallet,
 * lookups between wallet and mobile number both ways, an SMS send, transfers and general settings.
 * Each builds an optional request and sends it by GET or POST through the shared HttpHandler to a
 * fixed endpoint with a response class, wrapping the caller's callback. Three wrappers, the
 * ticker, wallet and setting callbacks, also save the reply with the context before forwarding it;
 * the others only forward.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.request.sak.MobileFromWalletReq;
import com.braviza.finance.data.request.sak.PayLogReq;
import com.braviza.finance.data.request.sak.SakRateReq;
import com.braviza.finance.data.request.sak.TransferReq;
import com.braviza.finance.data.request.sak.WalletFromMobileReq;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.MobileFromWalletResp;
import com.braviza.finance.data.response.sak.PayLogResp;
import com.braviza.finance.data.response.sak.SakRateResp;
import com.braviza.finance.data.response.sak.SakTickerResp;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.data.response.sak.WalletFromMobileResp;
import com.braviza.finance.data.response.sak.WalletResp;
import com.braviza.finance.net.HttpHandler;
import com.braviza.finance.net.ResponseCallback;

public class SakApi extends BaseApi {

    public static void getSakTicker(Context context, boolean checkState, ResponseCallback callback) {
        // checkState is handed to the handler, and SakTickerCallback saves the ticker reply before
        // the caller sees it.
        HttpHandler.getInstance().sendGet(context, "https://lc.service.example/token/ticker.do", null, SakTickerResp.class, checkState, new SakTickerCallback(context, callback));
    }

    public static void getSakRate(Context context, boolean checkState, ResponseCallback callback) {
        // Here checkState travels inside the request object, and the flag given to the handler is
        // always false.
        SakRateReq req = new SakRateReq(checkState);
        HttpHandler.getInstance().sendGet(context, "https://lc.service.example/token/rate.do", req, SakRateResp.class, false, new SakRateCallback(callback));
    }

    public static void getPayLog(Context context, int from, int fetch, boolean checkState, ResponseCallback callback) {
        // from and fetch go into PayLogReq as given, with no range check in this method.
        PayLogReq req = new PayLogReq(from, fetch);
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/token/paylog.do", req, PayLogResp.class, checkState, new PayLogCallback(callback));
    }

    public static void getWallet(Context context, ResponseCallback callback) {
        // No request parameters; WalletCallback saves the wallet reply before forwarding it.
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/token/wallet.do", null, WalletResp.class, new WalletCallback(context, callback));
    }

    public static void getWalletFromMobile(Context context, String mobile, ResponseCallback callback) {
        WalletFromMobileReq req = new WalletFromMobileReq(mobile);
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/token/walletFromMobile.do", req, WalletFromMobileResp.class, new WalletFromMobileCallback(callback));
    }

    public static void getMobileFromWallet(Context context, String wallet, ResponseCallback callback) {
        MobileFromWalletReq req = new MobileFromWalletReq(wallet);
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/token/walletToMobile.do", req, MobileFromWalletResp.class, new MobileFromWalletCallback(callback));
    }

    public static void sendSakActSms(Context context, String phone, ResponseCallback callback) {
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/token/act/sms.do", null, BaseResponse.class, new SakSmsCallback(callback));
    }

    public static void transfer(Context context, String fromWallet, String toWallet, long amount, String customRemark, String dealPass, ResponseCallback callback) {
        // amount is a long passed through unchanged, together with both wallets, the remark and
        // dealPass, in a single request.
        TransferReq req = new TransferReq(fromWallet, toWallet, amount, customRemark, dealPass);
        HttpHandler.getInstance().sendPost(context, "https://lc.service.example/token/transfer.do", req, BaseResponse.class, new TransferCallback(callback));
    }

    public static void getGeneralSetting(Context context, ResponseCallback callback) {
        // GET with no parameters and the handler flag false; SettingCallback saves the settings
        // before forwarding them.
        HttpHandler.getInstance().sendGet(context, "https://lc.service.example/token/generalSetting.do", null, SettingResp.class, false, new SettingCallback(context, callback));
    }

}
