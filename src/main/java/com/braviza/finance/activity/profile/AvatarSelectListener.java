/*
 * Receives the photo chosen in ProfileActivity's PhotoPopupWindow and uploads it as the account
 * header image through AccountApi.setHeader.
 */
package com.braviza.finance.activity.profile;

import com.braviza.finance.api.AccountApi;
import com.braviza.finance.view.PhotoPopupWindow;

class AvatarSelectListener implements PhotoPopupWindow.PhotoResultListener {
    final ProfileActivity activity;

    AvatarSelectListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(int requestType, String filePath) {
        // Only request type 0, which AvatarClickListener sends, leads to an upload; any other type
        // is ignored. The file path goes into the callback so the local file can be shown once the
        // upload succeeds.
        switch (requestType) {
            case 0:
                AccountApi.setHeader(activity, filePath, new AvatarUploadCallback(this, filePath));
                break;
        }
    }
}
