/*
 * Shared base for the api classes: two dispatch helpers that the wrapper callbacks use to pass a
 * result on, and a dialog builder that asks the user to finish binding their account.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.R;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.view.ConfirmDialog;

public class BaseApi {

    /**
     * Null-tolerant: with a null callback the result is dropped, so API methods may be called
     * without a listener.
     */
    protected static void dispatchSuccess(BaseResponse resp, ResponseCallback callback) {
        if (callback != null) {
            callback.onSuccess(resp);
        }
    }

    protected static void dispatchError(String resultCode, String resultMsg, ResponseCallback callback) {
        if (callback != null) {
            callback.onFailure(resultCode, resultMsg);
        }
    }

    public static void showBindPrompt(Context context, AccountResp account) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(context.getString(R.string.profile_auth_bind_prompt));
        dialog.setCancelText(context.getString(R.string.cancel));
        dialog.setCancelListener(new DismissClickListener(dialog));
        dialog.setConfirmText(context.getString(R.string.ok));
        // Confirm dismisses the dialog and routes by the account's state, while cancel only
        // dismisses.
        dialog.setConfirmListener(new BindPromptClickListener(dialog, account, context));
        dialog.show();
    }

}
