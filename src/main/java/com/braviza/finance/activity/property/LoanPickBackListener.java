package com.braviza.finance.activity.property;

import android.view.View;

/**
 * Opens the photo picker for index 2, and only while the form is editable.
 */
class LoanPickBackListener implements View.OnClickListener {

    final LoanActivity activity;

    LoanPickBackListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editable) {
            // A read-only form ignores the tap silently; index 2 tells the picker which slot to
            // fill.
            activity.photoPicker.show(2);
        }
    }

}
