/*
 * Picker callback that writes the chosen province into provinceText. CityLoadClickListener matches
 * that field against province names, and the submit listener requires it to be non-empty.
 */
package com.braviza.finance.activity.profile;

import com.braviza.finance.view.OptionPickerDialog;

class ProvinceTextCallback implements OptionPickerDialog.TextSetListener {
    final BindCardActivity activity;

    ProvinceTextCallback(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onValueSet(String text) {
        activity.provinceText.setText(text);
    }
}
