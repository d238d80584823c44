/*
 * Picker callback that writes the chosen city into cityText, which BindCardSubmitClickListener
 * later reads and requires to be non-empty.
 */
package com.braviza.finance.activity.profile;

import com.braviza.finance.view.OptionPickerDialog;

class CityTextCallback implements OptionPickerDialog.TextSetListener {
    final BindCardActivity activity;

    CityTextCallback(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onValueSet(String text) {
        activity.cityText.setText(text);
    }
}
