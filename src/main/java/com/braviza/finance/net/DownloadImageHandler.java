/*
 * Binary response handler for the verification-code image request. A successful body is written to
 * verify_code.png under the app's storage path, and a DownloadFileResp with state ok is passed to
 * HttpHandler.dispatchResponse. Any failure, whether from the request or from writing the file,
 * reaches the callback through dispatchError with the status code and 下载失败.
 */
package com.braviza.finance.net;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.braviza.finance.data.response.tx.DownloadFileResp;
import com.braviza.finance.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

class DownloadImageHandler extends BinaryHttpResponseHandler {

    final HttpHandler handler;
    final Context context;
    final ResponseCallback callback;

    DownloadImageHandler(HttpHandler handler, String[] allowedTypes, Context context, ResponseCallback callback) {
        // allowedTypes is handed to the library's content-type check; HttpHandler passes PNG and
        // JPEG types.
        super(allowedTypes);
        this.handler = handler;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // Initiated once the request is successful
        Log.e("binaryData:", "共下载了：" + binaryData.length);
        FileOutputStream os = null;
        try {
            // A fixed name, so each download replaces the previous image; the old file is deleted
            // before the new one is written.
            String fileName = "/verify_code.png";
            String fullFileName = StorageUtil.getStoragePath(context) + fileName;
            File file = new File(fullFileName);
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(fullFileName);
            // If write throws, the stream is still closed; the catch reports "下载失败" with the
            // status code.
            try {
                os.write(binaryData);
            } finally {
                os.close();
            }

            // dispatchResponse routes state ok to the callback's onSuccess. fileName tells the
            // caller which file under the storage path holds the image.
            DownloadFileResp rsp = new DownloadFileResp();
            rsp.state = "ok";
            rsp.data = rsp.new Data();
            rsp.data.fileName = "verify_code.png";
            handler.dispatchResponse(context, rsp, callback);
        } catch (Exception e) {
            e.printStackTrace();
            handler.dispatchError(statusCode + "", "下载失败", callback);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // Initiated once the request failed
        handler.dispatchError(statusCode + "", "下载失败", callback);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // Progress is only logged, for example 2048 / 4096 halfway through a 4096-byte body.
        Log.e("下载 Progress>>>>>", bytesWritten + " / " + totalSize);
    }

    @Override
    public void onRetry(int retryNo) {
        // Request was retried
        super.onRetry(retryNo);
    }
}
