/*
 * Shows the newly chosen head picture once the header upload succeeds. The picture is loaded from
 * the local file the user picked, not fetched back from the server.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.api.AccountApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class LoanHeadUploadCallback extends ResponseCallback {

    final LoanPhotoSelectListener parent;

    final String path;

    LoanHeadUploadCallback(LoanPhotoSelectListener parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        AccountApi.loadImage(parent.activity, parent.activity.headImage, "file://" + path);
    }

}
