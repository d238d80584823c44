/*
 * Confirm handler for the bind prompt: it dismisses the dialog and opens the first unfinished
 * setup step. Name authentication is checked before the bank card, so an account missing both goes
 * to AuthActivity first. One missing neither only closes the dialog.
 */
package com.braviza.finance.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.profile.AddCardActivity;
import com.braviza.finance.activity.profile.AuthActivity;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.view.ConfirmDialog;

final class BindPromptClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;
    final AccountResp account;
    final Context context;

    BindPromptClickListener(ConfirmDialog dialog, AccountResp account, Context context) {
        this.dialog = dialog;
        this.account = account;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (account.isNameAuthEmpty()) {
            Intent intent = new Intent(context, AuthActivity.class);
            context.startActivity(intent);
        } else if (account.isBankEmpty()) {
            Intent intent = new Intent(context, AddCardActivity.class);
            context.startActivity(intent);
        }
    }

}
