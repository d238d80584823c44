/*
 * Shares the invitation when clicked. A "link" type opens the share popup with title, description,
 * icon and share URL. Any other type fills the share content and shares a saved image a short time
 * later.
 */
package com.braviza.finance.activity.property;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.view.SharePopupWindow;

class MyInviteShareListener implements View.OnClickListener {

    final MyInviteActivity activity;

    MyInviteShareListener(MyInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until invitation is set, the click does nothing.
        if (activity.invitation != null) {
            if (TextUtils.equals(activity.invitation.type, "link")) {
                SharePopupWindow sharePopupWindow = new SharePopupWindow(activity);
                sharePopupWindow.setShareContent(activity.invitation.title, activity.invitation.desc, activity.invitation.icon, activity.invitation.share_url);
                sharePopupWindow.show();
            } else {
                activity.fillShareContent();
                // fillShareContent runs now, and MyInviteShareRunnable saves the image 100 ms
                // later rather than during this click.
                new Handler().postDelayed(new MyInviteShareRunnable(this), 100);
            }
        }
    }

}
