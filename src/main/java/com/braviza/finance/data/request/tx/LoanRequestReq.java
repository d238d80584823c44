package com.braviza.finance.data.request.tx;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Loan request with the file names of the three uploaded photos.
 */
public class LoanRequestReq extends BaseRequest {

    public LoanRequestReq(String idCardCover, String idCardBack, String generalPhoto) {
        // Only names are sent, so the photos must already have been uploaded.
        params.put("idCardCover", idCardCover);
        params.put("idCardBack", idCardBack);
        params.put("generalPhoto", generalPhoto);
    }
}
