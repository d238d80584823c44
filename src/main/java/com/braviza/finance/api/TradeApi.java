/*
 * Static entry points for trading, loan and file requests. Each method builds a request object
 * where one is needed, sends it through the HttpHandler singleton to a fixed endpoint, and wraps
 * the caller's callback in a per-endpoint ResponseCallback that may save the response before
 * passing results on through BaseApi. uploadFile shrinks wide images first via resizeImage and
 * saveBitmap, which reuse one scratch file in the storage directory. checkLoanStatus chains
 * getLoanInfo to LoanStatusCallback, which turns the loan status into a screen or a message
 * dialog.
 */
package com.braviza.finance.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.braviza.finance.R;
import com.braviza.finance.data.request.tx.CancelOrderReq;
import com.braviza.finance.data.request.tx.DownloadFileReq;
import com.braviza.finance.data.request.tx.IsTradingHourReq;
import com.braviza.finance.data.request.tx.LoanInvestReq;
import com.braviza.finance.data.request.tx.LoanRequestReq;
import com.braviza.finance.data.request.tx.OrderListReq;
import com.braviza.finance.data.request.tx.PlaceOrderReq;
import com.braviza.finance.data.request.tx.UploadFileReq;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.data.response.tx.ExpertMessageResp;
import com.braviza.finance.data.response.tx.IsTradingHourResp;
import com.braviza.finance.data.response.tx.KLineResp;
import com.braviza.finance.data.response.tx.LoanInfoResp;
import com.braviza.finance.data.response.tx.LoanInvestInfoResp;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.data.response.tx.UploadFileResp;
import com.braviza.finance.net.HttpHandler;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.StorageUtil;
import com.braviza.finance.view.ConfirmDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TradeApi extends BaseApi {
    public static void getKLine(Context context, ResponseCallback callback) {
        // KLineCallback saves the parsed KLineResp with this context before the caller's callback
        // is told.
        HttpHandler.getInstance().sendGet(context, "https://lc.tradeservice.example/tx/kline.do", null, KLineResp.class, false, new KLineCallback(context, callback));
    }

    public static void uploadFile(Context context, String filePath, ResponseCallback callback) {
        // An empty path, or a file missing after resizing, ends the call with no request sent and
        // the callback never invoked.
        if (!TextUtils.isEmpty(filePath)) {
            // May replace the path with that of a smaller copy; images no wider than the limit
            // keep their own path.
            filePath = resizeImage(context, filePath);

            File file = new File(filePath);
            if (file.exists()) {
                UploadFileReq reqObj = new UploadFileReq(file);
                HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/uploadFile.do", reqObj, UploadFileResp.class, new UploadFileCallback(callback));
            }
        }
    }

    /**
     * Returns the path to upload: images up to 1280 pixels wide, or whose bounds cannot be read,
     * keep the given path; wider ones are decoded at reduced size as RGB_565 and written by
     * saveBitmap, whose path is returned. If the full decode gives null, the original path is
     * kept.
     */
    private static String resizeImage(Context context, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int MAX_WIDTH = 1280;
        // only resize image over max width
        if (outWidth > MAX_WIDTH) {
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 1;

            // derive the sample size from the image width relative to the max width
            if (outWidth != 0 && outHeight != 0) {
                // The sample size is the width ratio plus one, rounded up: a 2560-wide image gives
                // 2.0 + 1 = 3, and a 1500-wide one gives about 1.17 + 1 = 2.17, rounded up to 3.
                int sampleSize = (int) Math.ceil((outWidth * 1.0f / MAX_WIDTH) + 1);
                Log.d("TxUtils", "resizeImage,sampleSize = " + sampleSize);
                options.inSampleSize = sampleSize;
            }

            // Reset so the second decode with the same options returns pixels instead of only
            // bounds.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap != null) {
                imagePath = saveBitmap(context, bitmap);
                // The bitmap is recycled once written, since only the saved file is used from here
                // on.
                bitmap.recycle();
            }
        }
        return imagePath;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to small.jpg in the storage directory, deleting any
     * earlier copy first, so each call overwrites the last resized image. The path is returned
     * even if opening or writing the file threw, since exceptions are only printed.
     */
    private static String saveBitmap(Context context, Bitmap bitmap) {
        String imagePath = StorageUtil.getDirPath(context) + "/small.jpg";
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            // The stream is flushed only when compress succeeds, and closed either way.
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * The three photo values are sent as given; the callback only forwards the plain BaseResponse.
     */
    public static void requestLoan(Context context, String idCardCover, String idCardBack, String generalPhoto, ResponseCallback callback) {
        LoanRequestReq reqObj = new LoanRequestReq(idCardCover, idCardBack, generalPhoto);
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/loanRequest.do", reqObj, BaseResponse.class, true, new LoanRequestCallback(callback));
    }

    public static void getLoanInfo(Context context, ResponseCallback callback) {
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/loanInfo.do", null, LoanInfoResp.class, true, new LoanInfoCallback(callback));
    }

    /**
     * No caller callback is involved: LoanStatusCallback acts on the result itself by opening a
     * screen or a dialog from the loan status.
     */
    public static void checkLoanStatus(Context context) {
        getLoanInfo(context, new LoanStatusCallback(context));
    }

    /**
     * Shows a one-button message dialog: touching outside does not cancel it, the cancel button is
     * hidden, and the confirm button, labelled with the ok string, dismisses it through
     * DialogDismissListener.
     */
    public static void showMessageDialog(Context context, String message) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelButtonVisible(false);
        dialog.setConfirmText(context.getString(R.string.ok));
        dialog.setConfirmListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    public static void downloadFile(Context context, String filePath, ResponseCallback callback) {
        DownloadFileReq reqObj = new DownloadFileReq(filePath);
        // Uses HttpHandler's download call rather than sendPost; the result reaches the caller
        // through DownloadFileCallback.
        HttpHandler.getInstance().downloadFile(context, "https://lc.tradeservice.example/tx/downloadFile.do", reqObj, new DownloadFileCallback(callback));
    }

    /**
     * Joins the storage directory and the fingerprint with no separator added here; an empty or
     * null fingerprint yields an empty string rather than the bare directory.
     */
    public static String getFilePath(Context context, String fingerPrint) {
        if (!TextUtils.isEmpty(fingerPrint)) {
            return StorageUtil.getDirPath(context) + fingerPrint;
        }

        return "";
    }

    public static void getBalance(Context context, ResponseCallback callback) {
        // BalanceCallback saves the BalanceResp with this context before the caller is told.
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/balance.do", null, BalanceResp.class, false, new BalanceCallback(context, callback));
    }

    public static void checkTradingHour(Context context, int side, ResponseCallback callback) {
        IsTradingHourReq reqObj = new IsTradingHourReq(side);
        HttpHandler.getInstance().sendGet(context, "https://lc.tradeservice.example/tx/isTradingHours.do", reqObj, IsTradingHourResp.class, new TradingHourCallback(callback));
    }

    /**
     * Sent to the same endpoint as placeSimpleOrder, but with side, price and quantity instead
     * of the amount.
     */
    public static void placeOrder(Context context, int side, String price, String quantity, String payPwd, ResponseCallback callback) {
        PlaceOrderReq reqObj = new PlaceOrderReq(side, price, quantity, payPwd);
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/placeOrder.do", reqObj, BaseResponse.class, new PlaceOrderCallback(callback));
    }

    public static void placeSimpleOrder(Context context, String amount, String payPwd, ResponseCallback callback) {
        // Its result passes through PlaceSimpleOrderCallback, which forwards it unchanged just as
        // PlaceOrderCallback does for placeOrder.
        PlaceOrderReq reqObj = new PlaceOrderReq(amount, payPwd);
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/placeOrder.do", reqObj, BaseResponse.class, new PlaceSimpleOrderCallback(callback));
    }

    public static void cancelOrder(Context context, int side, String orderId, ResponseCallback callback) {
        CancelOrderReq reqObj = new CancelOrderReq(side, orderId);
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/cancelOrder.do", reqObj, BaseResponse.class, new CancelOrderCallback(callback));
    }

    public static void getOrderList(Context context, int optType, int page, boolean showDialog, ResponseCallback callback) {
        OrderListReq reqObj = new OrderListReq(optType, page);
        // The caller's showDialog flag goes in the argument position where other calls here pass a
        // fixed true or false.
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/orderList.do", reqObj, OrderListResp.class, showDialog, new OrderListCallback(callback));
    }

    public static void requestLoanInvest(Context context, int type, ResponseCallback callback) {
        LoanInvestReq reqObj = new LoanInvestReq(type);
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/loanInvestRequest.do", reqObj, BaseResponse.class, new LoanInvestCallback(callback));
    }

    public static void repayLoan(Context context, ResponseCallback callback) {
        // No request body is built; the null request object goes to sendPost as is.
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/loanRepayment.do", null, BaseResponse.class, new LoanRepaymentCallback(callback));
    }

    public static void getLoanInvestInfo(Context context, ResponseCallback callback) {
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/loanInvestInfo.do", null, LoanInvestInfoResp.class, new LoanInvestInfoCallback(callback));
    }

    public static void getExpertMessage(Context context, ResponseCallback callback) {
        // ExpertMessageCallback saves the ExpertMessageResp with this context before the caller is
        // told.
        HttpHandler.getInstance().sendPost(context, "https://lc.tradeservice.example/tx/message.do", null, ExpertMessageResp.class, new ExpertMessageCallback(context, callback));
    }
}
