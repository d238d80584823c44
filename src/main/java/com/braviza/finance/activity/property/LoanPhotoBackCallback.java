/*
 * After the ID-card back photo uploads, hides its hint and shows the local file in the back image
 * view. It then stores the file name returned by the server in LoanActivity.idCardBackUrl.
 */
package com.braviza.finance.activity.property;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.UploadFileResp;
import com.braviza.finance.util.ImageLoaderHelper;
import com.braviza.finance.net.ResponseCallback;

class LoanPhotoBackCallback extends ResponseCallback {

    final LoanPhotoSelectListener parent;

    final String path;

    LoanPhotoBackCallback(LoanPhotoSelectListener parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // INVISIBLE keeps the hint's layout space, so the image view does not move.
        parent.activity.idBackHint.setVisibility(View.INVISIBLE);
        DisplayImageOptions displayImageOptions = ImageLoaderHelper.buildFadeOptions();
        // The preview reads the local path, so showing it does not depend on downloading the
        // uploaded copy.
        ImageLoader.getInstance().displayImage("file://" + path, parent.activity.idBackImage, displayImageOptions);
        UploadFileResp fileResp = (UploadFileResp) response;
        // The field holds the server's file name, not the local path. A failed upload never
        // reaches this line, so the field keeps its previous value.
        parent.activity.idCardBackUrl = fileResp.getFileName();
    }

}
