/*
 * Saves the invite share image through MyInviteActivity, then opens a share popup that shares that
 * image by its returned file path.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.view.SharePopupWindow;

class MyInviteShareRunnable implements Runnable {

    final MyInviteShareListener parent;

    MyInviteShareRunnable(MyInviteShareListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // saveShareImage runs when this runnable executes, which is after the listener has already
        // called fillShareContent.
        String picturePath = parent.activity.saveShareImage();
        SharePopupWindow sharePopupWindow = new SharePopupWindow(parent.activity);
        sharePopupWindow.setShareImage(picturePath);
        sharePopupWindow.show();
    }

}
