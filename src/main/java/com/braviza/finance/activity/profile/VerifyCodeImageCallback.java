/*
 * Handles the reply to a verify-code image request. The image is read from the file path
 * CardPayApi reports, and is shown only when that path is non-empty and names an existing regular
 * file.
 */
package com.braviza.finance.activity.profile;

import android.text.TextUtils;

import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

import java.io.File;

class VerifyCodeImageCallback extends ResponseCallback {
    final AuthActivity activity;

    VerifyCodeImageCallback(AuthActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        String verifyFile = CardPayApi.getVerifyCodePath(activity);
        if (!TextUtils.isEmpty(verifyFile)) {
            File file = new File(verifyFile);
            // A missing file, or a path that names a directory, leaves the current image in place
            // and shows no message.
            if (file.exists() && file.isFile()) {
                activity.showImage(verifyFile, activity.verifyCodeImage);
            }
        }
    }
}
