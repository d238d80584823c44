/*
 * Process-wide HTTP layer built on one shared AsyncHttpClient. Public send and download methods
 * check connectivity and optionally show a loading display. They then wrap the caller's callback
 * in a loading callback and hand off to a private do method, which builds headers, logs the URL
 * and submits the request with a response handler. Responses come back through dispatchResponse,
 * which sorts them by state into success, a forced logout or an error. The loading wrappers then
 * dismiss the display and route errors through handleError for a toast. Every request carries
 * client-wide sak-ua and User-Agent headers, plus per-request signature headers when an account is
 * stored.
 */
package com.braviza.finance.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.braviza.finance.R;
import com.braviza.finance.data.request.BaseRequest;
import com.braviza.finance.data.request.tx.DownloadFileReq;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.util.LoadingHelper;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpHandler {

    /**
     * Eagerly created single instance; all callers share its client and therefore its client-wide
     * headers.
     */
    private final static HttpHandler instance = new HttpHandler();

    private AsyncHttpClient client = new AsyncHttpClient(createSchemeRegistry());

    public static HttpHandler getInstance() {
        return instance;
    }

    private HttpHandler() {
        // 60 * 1000 ms, one minute, applied to the client's requests.
        client.setTimeout(60 * 1000);
    }

    /**
     * Registers plain sockets on port 80 for http and the platform's default SSL socket factory on
     * port 443 for https. Any exception while building yields null instead of a registry.
     */
    public static SchemeRegistry createSchemeRegistry() {
        try {
            // 使用系统默认的证书校验
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            final BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
            HttpConnectionParams.setSoTimeout(params, 60 * 1000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", socketFactory, 443));
            return registry;
        } catch (Exception e) {
            return null;
        }
    }

    private void doGet(Context context, String url, BaseRequest request, Class<?> responseClass, ResponseCallback callback) {
        // A null URL is reported the same way as being offline, as no_network; through the sendGet
        // wrapper that becomes a network-check toast.
        if (url != null && NetworkUtil.isConnected(context)) {
            Header[] headers = prepareHeaders(context, url);
            if (request == null) {
                Log.w("SharkHttpHandler", url);
            } else {
                Log.w("SharkHttpHandler", url + "?" + request.getRequestParams().toString());
            }
            // A null request sends no query parameters.
            RequestParams params = request != null ? request.getRequestParams() : null;
            client.get(context, url, headers, params, new JsonResponseHandler(responseClass, new GetResponseHandler(this, context, callback)));
        } else {
            dispatchError("no_network", "", callback);
        }
    }

    private void doPost(Context context, String url, BaseRequest request, Class<?> responseClass, ResponseCallback callback) {
        if (url != null && NetworkUtil.isConnected(context)) {
            // Anything thrown while building headers or submitting becomes handle_exception with
            // an empty description, which handleError reports without a toast.
            try {
                Header[] headers = prepareHeaders(context, url);
                if (request == null) {
                    Log.w("SharkHttpHandler", url);
                } else {
                    Log.w("SharkHttpHandler", url + "?" + request.getRequestParams().toString());
                }
                RequestParams params = request != null ? request.getRequestParams() : null;
                client.post(context, url, headers, params, null, new JsonResponseHandler(responseClass, new PostResponseHandler(this, context, callback)));
            } catch (Exception e) {
                e.printStackTrace();
                dispatchError("handle_exception", "", callback);
            }
        } else {
            dispatchError("no_network", "", callback);
        }
    }

    private void doDownload(Context context, String url, DownloadFileReq req, ResponseCallback callback) {
        if (url != null && NetworkUtil.isConnected(context)) {
            Header[] headers = prepareHeaders(context, url);
            // fileName is added to the request's own params, so it goes out with the other form
            // fields.
            req.getRequestParams().put("fileName", req.getFileName());

            if (req == null) {
                Log.w("SharkHttpHandler", url);
            } else {
                Log.w("SharkHttpHandler", url + "?" + req.getRequestParams().toString());
            }
            RequestParams params = req != null ? req.getRequestParams() : null;
            String[] allowedTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
            // DownloadResponseHandler receives req as well as the callback, unlike the image
            // download below.
            client.post(context, url, headers, params, null, new DownloadResponseHandler(this, allowedTypes, context, req, callback));
        } else {
            dispatchError("no_network", "", callback);
        }
    }

    /**
     * 下载验证码图片
     */
    private void doDownloadImage(Context context, BaseRequest req, String url, ResponseCallback callback) {
        // Unlike the other do methods, only the URL is logged, not the parameters. The body goes
        // to DownloadImageHandler, which writes it to a file rather than passing it through
        // JsonResponseHandler.
        if (url != null && NetworkUtil.isConnected(context)) {
            Header[] headers = prepareHeaders(context, url);
            Log.w("SharkHttpHandler", url);
            RequestParams params = req != null ? req.getRequestParams() : null;
            String[] allowedTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
            client.post(context, url, headers, params, null, new DownloadImageHandler(this, allowedTypes, context, callback));
        } else {
            dispatchError("no_network", "", callback);
        }
    }

    void dispatchResponse(Context context, BaseResponse response, ResponseCallback callback) {
        // Only state ok counts as success. wrongpass calls AccountResp.kickOut with the message
        // and never calls the callback. Any other state reaches onError with the state as the code
        // and msg as the description, and a null response becomes bad_data with an empty
        // description. For example, a response with state busy and msg retry gives onError(busy,
        // retry).
        if (response != null && TextUtils.equals(response.state, "ok")) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            if (response != null) {
                if (TextUtils.equals(response.state, "wrongpass")) {
                    AccountResp.kickOut(context, response.msg);
                } else {
                    if (callback != null) {
                        callback.onError(response.state, response.msg);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError("bad_data", "");
                }
            }
        }
    }

    /**
     * A null callback is ignored, so callers need not check it.
     */
    void dispatchError(String code, String desc, ResponseCallback callback) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    public void sendGet(Context context, String url, BaseRequest request, Class<?> responseClass, boolean showLoading, ResponseCallback callback) {
        // The offline case is answered here with the caller's own callback, before any loading
        // display is shown, so no wrapper runs and the only toast is the one below.
        if (!NetworkUtil.isConnected(context)) {
            dispatchError("no_network", "", callback);
            LoadingHelper.showToast(context, R.string.please_check_net_connecting);
            return;
        }
        // The display shown here is dismissed by GetLoadingCallback, which receives the same
        // showLoading flag.
        if (showLoading) {
            LoadingHelper.showLoading(context);
        }
        doGet(context, url, request, responseClass, new GetLoadingCallback(this, showLoading, callback, context));
    }

    /**
     * Shows the loading display by default.
     */
    public void sendGet(Context context, String url, BaseRequest request, Class<?> responseClass, ResponseCallback callback) {
        sendGet(context, url, request, responseClass, true, callback);
    }

    public void sendPost(Context context, String url, BaseRequest request, Class<?> responseClass, boolean showLoading, ResponseCallback callback) {
        // Same steps as sendGet; an exception thrown in this block is only printed and does not
        // reach the callback.
        try {
            if (!NetworkUtil.isConnected(context)) {
                dispatchError("no_network", "", callback);
                LoadingHelper.showToast(context, context.getString(R.string.please_check_net_connecting));
                return;
            }
            if (showLoading) {
                LoadingHelper.showLoading(context);
            }
            doPost(context, url, request, responseClass, new PostLoadingCallback(this, showLoading, callback, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPost(Context context, String url, BaseRequest request, Class<?> responseClass, ResponseCallback callback) {
        sendPost(context, url, request, responseClass, true, callback);
    }

    /**
     * Same steps as sendPost, but the request goes through doDownload and the result through
     * FileLoadingCallback.
     */
    public void downloadFile(Context context, String url, DownloadFileReq request, boolean showLoading, ResponseCallback callback) {
        try {
            if (!NetworkUtil.isConnected(context)) {
                dispatchError("no_network", "", callback);
                LoadingHelper.showToast(context, context.getString(R.string.please_check_net_connecting));
                return;
            }
            if (showLoading) {
                LoadingHelper.showLoading(context);
            }
            doDownload(context, url, request, new FileLoadingCallback(this, showLoading, callback, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadFile(Context context, String url, DownloadFileReq request, ResponseCallback callback) {
        downloadFile(context, url, request, true, callback);
    }

    /**
     * Always shows the loading display, which LoadingCallback always dismisses; there is no
     * showLoading choice here.
     */
    public void downloadImage(Context context, BaseRequest request, String url, ResponseCallback callback) {
        try {
            if (!NetworkUtil.isConnected(context)) {
                dispatchError("no_network", "", callback);
                LoadingHelper.showToast(context, context.getString(R.string.please_check_net_connecting));
                return;
            }
            LoadingHelper.showLoading(context);
            doDownloadImage(context, request, url, new LoadingCallback(this, callback, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void dispatchSuccess(BaseResponse rsp, ResponseCallback callback) {
        if (callback != null) {
            callback.onSuccess(rsp);
        }
    }

    /**
     * A non-empty desc is shown as the toast text. With an empty or null desc, the generic network
     * message is shown unless the code is bad_data or handle_exception, which stay silent. For
     * example, (no_network, empty) shows the network message and (bad_data, empty) shows nothing;
     * the callback gets onError either way.
     */
    void handleError(Context context, String code, String desc, ResponseCallback callback) {
        if (desc != null && !desc.equals("")) {
            LoadingHelper.showToast(context, desc);
        } else if (!TextUtils.equals(code, "bad_data") && !TextUtils.equals(code, "handle_exception")) {
            LoadingHelper.showToast(context, R.string.please_check_net_connecting);
        }
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    private Header[] prepareHeaders(Context context, String url) {
        // Both stay empty if the package lookup throws.
        String channel = "";
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // Concatenating onto an empty string turns a missing UMENG_CHANNEL entry into the
                // text null rather than an empty field.
                channel = channel + metaData.get("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, and recent platforms refuse it to ordinary apps.
        // Then the IMEI in sak-ua stays empty.
        String imei = "";
        try {
            // If getDeviceId returns null, sak-ua carries the text null in that slot.
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Stays 0 when no account is stored or it is empty, so sak-ua then ends in |0.
        long uid = 0;
        AccountResp account = BaseResponse.load(context, AccountResp.class);
        List<Header> signed = new ArrayList<Header>();
        if (account != null && !account.isEmpty()) {
            addSignatureHeaders(signed, url, account.getToken(), account.getXSakFinanceHttpKey());
            uid = account.getUserId();
        }
        // These two headers are set on the shared client, so this request and every later one
        // carry them. For example, sak-ua looks like
        // Android-lendapp|<imei>|<version>|<channel>|<uid>.
        client.addHeader("sak-ua", "Android-lendapp|" + imei + "|" + version + "|" + channel + "|" + uid);
        client.addHeader("User-Agent", "lendapp/" + version + " (" + Build.MODEL + "; android " + Build.VERSION.RELEASE + ")");
        // Only the signature headers are returned, to be attached to this single request.
        return signed.toArray(new Header[signed.size()]);
    }

    public static Map<String, String> buildSignedHeaders(String url, String token, String httpKey) {
        Map<String, String> headers = new HashMap<String, String>();
        long tsMillis = System.currentTimeMillis();
        // Multiplying by 1000000 stays within a long while tsMillis is below about 9.2e12.
        long tsScaled = tsMillis * 1000000L;
        String httpPath;
        // Stripping the scheme and host leaves the path plus any query string as the signed part;
        // a URL on another host is signed whole.
        if (url.startsWith("https://")) {
            httpPath = url.replace("https://api.lending.example", "");
        } else {
            httpPath = url.replace("http://api.lending.example", "");
        }
        String ts_header = tsMillis + "+" + tsScaled;
        String content = httpPath + "+" + ts_header;
        String req_sig = "";
        try {
            // A failed HMAC leaves req_sig empty, and addSignatureHeaders then omits x-req-sig.
            req_sig = hmacSha1(content, token);
        } catch (SignatureException e) {
        }
        headers.put("x-sakfinance-http-key", httpKey);
        headers.put("x-ts-header", ts_header);
        headers.put("x-req-sig", req_sig);
        return headers;
    }

    /**
     * The key and the value are converted with the platform default charset. The SHA-1 HMAC is 20
     * bytes, which NO_WRAP Base64 turns into a 28-character string with no line break. Any failure
     * is rethrown as SignatureException.
     */
    public static String hmacSha1(String value, String key) throws SignatureException {
        try {
            // Get an hmac_sha1 key from the raw key bytes
            byte[] keyBytes = key.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            // Get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance(signingKey.getAlgorithm());
            mac.init(signingKey);

            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(value.getBytes());

            // Encode the raw bytes and convert to a String
            return new String(Base64.encode(rawHmac, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }

    /**
     * Empty values are skipped so the request goes out without that header rather than with a
     * blank one. They go on the request itself, not the shared client, because requests run side
     * by side and each signs its own URL.
     */
    private void addSignatureHeaders(List<Header> signed, String url, String token, String httpKey) {
        // Each of the three values is checked on its own, so an empty signature alone drops only
        // x-req-sig while the key and timestamp still go out.
        Map<String, String> headers = buildSignedHeaders(url, token, httpKey);
        if (!TextUtils.isEmpty(headers.get("x-sakfinance-http-key"))) {
            signed.add(new BasicHeader("x-sakfinance-http-key", headers.get("x-sakfinance-http-key")));
        }
        if (!TextUtils.isEmpty(headers.get("x-ts-header"))) {
            signed.add(new BasicHeader("x-ts-header", headers.get("x-ts-header")));
        }
        if (!TextUtils.isEmpty(headers.get("x-req-sig"))) {
            signed.add(new BasicHeader("x-req-sig", headers.get("x-req-sig")));
        }
    }
}
