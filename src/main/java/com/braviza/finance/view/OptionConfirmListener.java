package com.braviza.finance.view;

import android.view.View;

/**
 * Confirm button of the option picker: joins the options under the visible wheels with a space,
 * hands the text on and closes the dialog.
 */
class OptionConfirmListener implements View.OnClickListener {

    final OptionPickerDialog owner;

    OptionConfirmListener(OptionPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        StringBuilder text = new StringBuilder();
        // Only the first columns wheels count, and every wheel indexes the same options: two
        // columns at 0 and 1 over {A, B} give "A B".
        for (int i = 0; i < owner.columns; i++) {
            if (i > 0) {
                text.append(' ');
            }
            text.append(owner.options[owner.wheels[i].getCurrentItem()]);
        }
        // Without a listener the choice is dropped.
        if (owner.textSetListener != null) {
            owner.textSetListener.onValueSet(text.toString());
        }
    }
}
