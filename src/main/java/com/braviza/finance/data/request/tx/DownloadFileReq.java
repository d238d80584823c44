package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Downloads an uploaded loan photo by its file name. HttpHandler puts the name into the params
 * itself, as "fileName".
 */
public class DownloadFileReq extends BaseRequest {

    private String fileName;

    public DownloadFileReq(String fileName) {
        // Not put into params here, because HttpHandler adds it as fileName itself.
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
