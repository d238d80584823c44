package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Built locally once a downloaded file is on disk; data.fileName names the file written.
 */
public class DownloadFileResp extends BaseResponse {
    public Data data;

    /**
     * Inner class: build it as rsp.new Data(), as the download handlers do.
     */
    public class Data {
        public String fileName;
    }
}
