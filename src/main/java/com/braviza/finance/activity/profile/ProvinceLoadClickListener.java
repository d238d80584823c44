/*
 * Has no state of its own: every click goes straight to the activity's loadProvinceList.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

/**
 * Reloads the province list when clicked.
 */
class ProvinceLoadClickListener implements View.OnClickListener {
    final BindCardActivity activity;

    ProvinceLoadClickListener(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadProvinceList();
    }
}
