package com.braviza.finance.activity.deal;

import android.content.Intent;
import android.view.View;

class DealMoreClickListener implements View.OnClickListener {

    final DealActivity activity;

    DealMoreClickListener(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The history opens on the current tab's side; code 100 reloads the list when an order
        // was cancelled there.
        Intent intent = new Intent(activity, OrderListActivity.class);
        // The buy tab sends 1 and any other state 2, the same side codes used for orders.
        intent.putExtra("optType", activity.buyTab.isChecked() ? 1 : 2);
        activity.startActivityForResult(intent, 100);
    }
}
