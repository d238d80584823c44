/*
 * After a successful avatar upload, shows the local file that was sent in ProfileActivity's header
 * image view.
 */
package com.braviza.finance.activity.profile;

import com.braviza.finance.api.AccountApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class AvatarUploadCallback extends ResponseCallback {

    final AvatarSelectListener parent;
    final String filePath;

    AvatarUploadCallback(AvatarSelectListener parent, String filePath) {
        this.parent = parent;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        AccountApi.loadImage(parent.activity, parent.activity.headerImage, "file://" + filePath);
    }
}
