package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Uploads one loan photo. A file that has gone missing is left out, so the request goes without
 * it.
 */
public class UploadFileReq extends BaseRequest {

    public UploadFileReq(File file) {
        try {
            // Construction still succeeds, so callers cannot tell from here that the file was left
            // out.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
