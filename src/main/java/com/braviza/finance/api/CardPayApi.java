/*
 * Wraps each card payment endpoint in a static method that packs its arguments into a request
 * object, sends it through the HttpHandler singleton to a fixed endpoint as a GET, a POST or an
 * image download, and names the response class to parse into. The caller's ResponseCallback is
 * wrapped in a callback made for that endpoint, and some of these store data first, such as the
 * province and city lists or the account fields after createUserAccount. Two flows need calls in
 * order: requestBindCard then confirmBindCard, and requestFastPayToken then fastPay, with
 * resendFastPay allowed in between.
 */
package com.braviza.finance.api;

import android.content.Context;
import android.text.TextUtils;

import com.braviza.finance.data.request.cardpay.BindCardConfirmReq;
import com.braviza.finance.data.request.cardpay.BindCardReq;
import com.braviza.finance.data.request.cardpay.BindCardRequestReq;
import com.braviza.finance.data.request.cardpay.CardPayLogReq;
import com.braviza.finance.data.request.cardpay.CityListReq;
import com.braviza.finance.data.request.cardpay.CreateUserAccountReq;
import com.braviza.finance.data.request.cardpay.FastPayReq;
import com.braviza.finance.data.request.cardpay.FastPayResendReq;
import com.braviza.finance.data.request.cardpay.FastPayTokenReq;
import com.braviza.finance.data.request.cardpay.ModifyDealPasswordReq;
import com.braviza.finance.data.request.cardpay.QueryCardReq;
import com.braviza.finance.data.request.cardpay.ResetDealPasswordReq;
import com.braviza.finance.data.request.cardpay.UnbindCardReq;
import com.braviza.finance.data.request.cardpay.VerifyFileReq;
import com.braviza.finance.data.request.cardpay.WithdrawReq;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.BindCardConfirmResp;
import com.braviza.finance.data.response.cardpay.BindCardRequestResp;
import com.braviza.finance.data.response.cardpay.BindCardResp;
import com.braviza.finance.data.response.cardpay.CardPayLogResp;
import com.braviza.finance.data.response.cardpay.CityListResp;
import com.braviza.finance.data.response.cardpay.CreateUserAccountResp;
import com.braviza.finance.data.response.cardpay.FastPayTokenResp;
import com.braviza.finance.data.response.cardpay.ProvinceListResp;
import com.braviza.finance.data.response.cardpay.QueryCardResp;
import com.braviza.finance.net.HttpHandler;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.StorageUtil;

/**
 * Every method is static and the class declares no fields, so calls share nothing here beyond the
 * HttpHandler singleton.
 */
public class CardPayApi extends BaseApi {

    /**
     * Sends a GET with no request object; ProvinceListCallback saves the parsed ProvinceListResp
     * with the given context before the caller hears of it.
     */
    public static void requestProvinceList(Context context, ResponseCallback callback) {
        HttpHandler.getInstance().sendGet(context, "https://lc.payserver.example/cardpay/provinceList.do", null,
                ProvinceListResp.class, true, new ProvinceListCallback(context, callback));
    }

    /**
     * Fetches the cities of one province, whose id travels in CityListReq; CityListCallback saves
     * the CityListResp before dispatching, as the province list does.
     */
    public static void requestCityList(Context context, String provinceId, ResponseCallback callback) {
        final CityListReq req = new CityListReq(provinceId);
        HttpHandler.getInstance().sendGet(context, "https://lc.payserver.example/cardpay/citylistInProvince.do", req,
                CityListResp.class, true, new CityListCallback(context, callback));
    }

    /**
     * Downloads the verify code image rather than parsing a response. action goes into the
     * request, while getVerifyCodePath reads a fixed file name.
     */
    public static void requestVerifyCode(Context context, String action, ResponseCallback callback) {
        final VerifyFileReq req = new VerifyFileReq(action);
        HttpHandler.getInstance().downloadImage(context, req, "https://lc.payserver.example/cardpay/getVerifyCodeAction.do",
                new VerifyCodeCallback(callback));
    }

    /**
     * Joins the storage path and the file name with a slash, so a storage path of /data/x gives
     * /data/x/verify_code.png; it does not check that the file has been downloaded yet.
     */
    public static String getVerifyCodePath(Context context) {
        String fileName = "verify_code.png";
        return !TextUtils.isEmpty(fileName) ? StorageUtil.getStoragePath(context) + "/" + fileName : "";
    }

    /**
     * Sends cardName, cardNo, payPwd and verifyCode in one POST; on success
     * CreateUserAccountCallback copies the name auth, id name and id number from the reply into
     * the stored account, if one is stored and not empty.
     */
    public static void createUserAccount(Context context, String cardName, String cardNo, String payPwd,
            String verifyCode, ResponseCallback callback) {
        final CreateUserAccountReq req =
                new CreateUserAccountReq(cardName, cardNo, payPwd, verifyCode);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/createUserAccount.do", req,
                CreateUserAccountResp.class, new CreateUserAccountCallback(context, callback));
    }

    /**
     * Looks up cardNo and passes the QueryCardResp to the caller unchanged.
     */
    public static void queryCardBin(Context context, String cardNo, ResponseCallback callback) {
        final QueryCardReq req = new QueryCardReq(cardNo);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/queryCardBin.do", req,
                QueryCardResp.class, new QueryCardCallback(callback));
    }

    /**
     * Uses DirectBindCardCallback, which updates the stored bank info. This is a different callback
     * from the one confirmBindCard uses.
     */
    public static void bindCard(Context context, String mobile, String accNo, String bankCode, String bankName,
            String province, String city, ResponseCallback callback) {
        // Binds in a single request that already carries province and city, unlike the two-step
        // requestBindCard and confirmBindCard path.
        final BindCardReq req = new BindCardReq(mobile, accNo, bankCode, bankName, province, city);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/bindCard.do", req,
                BindCardResp.class, new DirectBindCardCallback(context, callback));
    }

    /**
     * The reply is parsed as a plain BaseResponse and handled by UnbindCardCallback.
     */
    public static void unbindCard(Context context, String cardId, ResponseCallback callback) {
        final UnbindCardReq req = new UnbindCardReq(cardId);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/unbindCard.do", req,
                BaseResponse.class, new UnbindCardCallback(context, callback));
    }

    /**
     * First of two steps: sends the card details without province or city and hands the
     * BindCardRequestResp to ForwardCallback; confirmBindCard then supplies province and city
     * along with the code.
     */
    public static void requestBindCard(Context context, String mobile, String accNo, String bankCode, String bankName,
            ResponseCallback callback) {
        final BindCardRequestReq req = new BindCardRequestReq(mobile, accNo, bankCode, bankName);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/bindCardRequest.do", req,
                BindCardRequestResp.class, new ForwardCallback(callback));
    }

    /**
     * The second step, sent with the serialNo from requestBindCard and the code the user received.
     */
    public static void confirmBindCard(Context context, String serialNo, String code, String province, String city,
            ResponseCallback callback) {
        final BindCardConfirmReq req = new BindCardConfirmReq(serialNo, code, province, city);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/bindCardConfirm.do", req,
                BindCardConfirmResp.class, new BindCardCallback(context, callback));
    }

    /**
     * The amount is sent as the caller's string without parsing; the caller needs the
     * FastPayTokenResp it gets back, since fastPay takes the token and resendFastPay the serialNo.
     */
    public static void requestFastPayToken(Context context, String amount, ResponseCallback callback) {
        final FastPayTokenReq req = new FastPayTokenReq(amount);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/fastPayToken.do", req,
                FastPayTokenResp.class, new FastPayTokenCallback(callback));
    }

    /**
     * Resends the code for the serialNo that requestFastPayToken returned.
     */
    public static void resendFastPay(Context context, String serialNo, ResponseCallback callback) {
        final FastPayResendReq req = new FastPayResendReq(serialNo);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/fastPayReSend.do", req,
                BaseResponse.class, new FastPayResendCallback(callback));
    }

    /**
     * Last step of fast pay: sends the token and the code the user entered, and the reply is
     * parsed only as a BaseResponse.
     */
    public static void fastPay(Context context, String fastPayToken, String verifyCode,
            ResponseCallback callback) {
        final FastPayReq req = new FastPayReq(fastPayToken, verifyCode);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/fastPay.do", req,
                BaseResponse.class, new FastPayCallback(callback));
    }

    /**
     * Sends the amount and the deal password together; the plain BaseResponse goes straight to the
     * caller.
     */
    public static void withdraw(Context context, String amount, String dealPass, ResponseCallback callback) {
        final WithdrawReq req = new WithdrawReq(amount, dealPass);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/withdraw.do", req,
                BaseResponse.class, new WithdrawCallback(callback));
    }

    /**
     * ModifyDealPasswordCallback takes the callback before the context, the reverse of the other
     * callbacks here; on success it also shows a toast.
     */
    public static void modifyDealPassword(Context context, String oldDealPwd, String newDealPwd,
            ResponseCallback callback) {
        final ModifyDealPasswordReq req = new ModifyDealPasswordReq(oldDealPwd, newDealPwd);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/modifyPaypwd.do", req,
                BaseResponse.class, new ModifyDealPasswordCallback(callback, context));
    }

    /**
     * Posts with no request object; the BaseResponse reaches the caller unchanged.
     */
    public static void sendMessage(Context context, ResponseCallback callback) {
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/sendMsg.do", null,
                BaseResponse.class, new SendMessageCallback(callback));
    }

    /**
     * pwd and pwd2 are sent as given together with the SMS code and captcha; this method does not
     * compare the two passwords.
     */
    public static void resetDealPassword(Context context, String smsVerifyCode, String captcha, String pwd,
            String pwd2, ResponseCallback callback) {
        final ResetDealPasswordReq req = new ResetDealPasswordReq(smsVerifyCode, captcha,
                pwd, pwd2);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/resetPaypwd.do", req,
                BaseResponse.class, new ResetDealPasswordCallback(callback));
    }

    /**
     * This is the only call that passes the caller's showLoading on, so the caller can hide the
     * loading indicator, for example during paged refreshes.
     */
    public static void requestPayLog(Context context, int curPage, int pageAmount, boolean showLoading,
            ResponseCallback callback) {
        // curPage and pageAmount go into the request unchanged, so working out the next page is
        // left to the caller.
        final CardPayLogReq req = new CardPayLogReq(curPage, pageAmount);
        HttpHandler.getInstance().sendPost(context, "https://lc.payserver.example/cardpay/paylog.do", req,
                CardPayLogResp.class, showLoading, new CardPayLogCallback(callback));
    }
}
