package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Reply to a photo upload: the server's file name for it, or an empty string when data is absent.
 */
public class UploadFileResp extends BaseResponse {
    public Data data;

    /**
     * The empty string means no data; a data without fileName still gives null.
     */
    public String getFileName() {
        return data != null ? data.fileName : "";
    }

    public class Data {
        public String fileName;
    }
}
