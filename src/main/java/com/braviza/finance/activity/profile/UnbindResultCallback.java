/*
 * After a successful unbind, shows the server's message, opens AddCardActivity and finishes
 * MyCardActivity.
 */
package com.braviza.finance.activity.profile;

import android.content.Intent;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

class UnbindResultCallback extends ResponseCallback {

    final UnbindConfirmListener parent;

    UnbindResultCallback(UnbindConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // parent.parent goes from UnbindConfirmListener to MyCardUnbindListener to reach
        // MyCardActivity; the toast text is the msg field of the response.
        LoadingHelper.showToast(parent.parent.activity, response.msg);
        Intent intent = new Intent(parent.parent.activity, AddCardActivity.class);
        parent.parent.activity.startActivity(intent);
        // Finishing MyCardActivity keeps the screen for the unbound card off the back stack.
        parent.parent.activity.finish();
    }
}
