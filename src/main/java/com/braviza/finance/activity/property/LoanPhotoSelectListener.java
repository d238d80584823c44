/*
 * Routes a photo picked in PhotoPopupWindow to the right upload by its slot index. Slot 0 sets the
 * head picture through AccountApi. Slots 1, 2 and 3 upload a file through TradeApi and hand off to
 * the front, back and handheld callbacks. Each callback gets the file path so it can preview the
 * local file once the server accepts it.
 */
package com.braviza.finance.activity.property;

import android.util.Log;

import com.braviza.finance.api.AccountApi;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.view.PhotoPopupWindow;

class LoanPhotoSelectListener implements PhotoPopupWindow.PhotoResultListener {

    final LoanActivity activity;

    LoanPhotoSelectListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(int index, String filePath) {
        Log.d("====PhotoPopupWindow====", "onPhotoSelected==path:" + filePath);
        // The index is the one passed to photoPicker.show, for example 0 by LoanPickHeadListener.
        // Any index outside 0 to 3 matches no case, so the photo is dropped without an upload.
        switch (index) {
            case 0: {
                // Slot 0 uses a different API call from the others and updates headImage, not one
                // of the ID-card fields.
                AccountApi.setHeader(activity, filePath, new LoanHeadUploadCallback(this, filePath));
                break;
            }
            case 1: {
                TradeApi.uploadFile(activity, filePath, new LoanPhotoFrontCallback(this, filePath));
                break;
            }
            case 2: {
                TradeApi.uploadFile(activity, filePath, new LoanPhotoBackCallback(this, filePath));
                break;
            }
            case 3: {
                TradeApi.uploadFile(activity, filePath, new LoanPhotoHandheldCallback(this, filePath));
                break;
            }
        }
    }

}
