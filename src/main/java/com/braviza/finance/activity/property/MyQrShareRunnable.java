/*
 * Saves the QR share image through MyQrActivity, then opens a share popup that shares that image
 * by its returned file path.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.view.SharePopupWindow;

class MyQrShareRunnable implements Runnable {

    final MyQrShareListener parent;

    MyQrShareRunnable(MyQrShareListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The save happens when the runnable executes, 100 ms after the click that posted it.
        String picturePath = parent.activity.saveShareImage();
        SharePopupWindow sharePopupWindow = new SharePopupWindow(parent.activity);
        sharePopupWindow.setShareImage(picturePath);
        sharePopupWindow.show();
    }

}
