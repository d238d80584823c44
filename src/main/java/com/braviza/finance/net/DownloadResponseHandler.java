/*
 * Saves a finished binary download to a file and reports through HttpHandler: a written file
 * becomes a locally built "ok" DownloadFileResp for dispatchResponse, and a failed request or
 * write goes to dispatchError with the HTTP status as code.
 */
package com.braviza.finance.net;

import android.content.Context;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.braviza.finance.data.request.tx.DownloadFileReq;
import com.braviza.finance.data.response.tx.DownloadFileResp;
import com.braviza.finance.util.StorageUtil;

import java.io.FileOutputStream;

import org.apache.http.Header;

/**
 * Saves a downloaded file under its own name in the app directory, where TradeApi.getFilePath
 * finds it.
 */
class DownloadResponseHandler extends BinaryHttpResponseHandler {

    final HttpHandler handler;
    final Context context;
    final DownloadFileReq req;
    final ResponseCallback callback;

    DownloadResponseHandler(HttpHandler handler, String[] allowedTypes, Context context, DownloadFileReq req, ResponseCallback callback) {
        // BinaryHttpResponseHandler fails a reply whose content type is not among allowedTypes.
        super(allowedTypes);
        this.handler = handler;
        this.context = context;
        this.req = req;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        try {
            // getDirPath ends with a slash, so the request's file name is appended directly; an
            // existing file of that name is overwritten.
            FileOutputStream os = new FileOutputStream(StorageUtil.getDirPath(context) + req.getFileName());
            os.write(binaryData);
            os.close();

            DownloadFileResp rsp = new DownloadFileResp();
            rsp.state = "ok";
            rsp.data = rsp.new Data();
            rsp.data.fileName = req.getFileName();
            handler.dispatchResponse(context, rsp, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // The status here is a success code, e.g. "200", even though the file was not saved.
            handler.dispatchError(statusCode + "", "下载失败", callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        handler.dispatchError(statusCode + "", "下载失败", callback);
    }
}
