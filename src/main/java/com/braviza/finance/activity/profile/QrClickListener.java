/*
 * Opens MyQrActivity from the profile QR row with a plain intent that carries no extras, leaving
 * ProfileActivity open underneath.
 */
package com.braviza.finance.activity.profile;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.property.MyQrActivity;

class QrClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    QrClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyQrActivity.class);
        activity.startActivity(intent);
    }
}
