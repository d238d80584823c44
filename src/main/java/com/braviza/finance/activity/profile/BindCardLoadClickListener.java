package com.braviza.finance.activity.profile;

import android.view.View;

/**
 * Reloads the bank list when clicked.
 */
class BindCardLoadClickListener implements View.OnClickListener {
    final BindCardActivity activity;

    BindCardLoadClickListener(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadBankList();
    }
}
