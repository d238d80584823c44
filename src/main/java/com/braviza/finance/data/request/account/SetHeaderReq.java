package com.braviza.finance.data.request.account;

import com.braviza.finance.data.request.BaseRequest;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Uploads a new avatar image. A file that has gone missing is left out, so the request goes
 * without it.
 */
public class SetHeaderReq extends BaseRequest {

    public SetHeaderReq(File header) {
        try {
            params.put("header", header);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
