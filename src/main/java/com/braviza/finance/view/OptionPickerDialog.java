package com.braviza.finance.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.braviza.finance.R;
import com.xthird.wheelview.WheelView;

/**
 * Picker dialog with one or two wheels of options; confirming hands the chosen text to the
 * TextSetListener.
 */
public class OptionPickerDialog extends Dialog {
    /**
     * Set while a wheel is being dragged or flung, by WheelOwnerScrollListener.
     */
    boolean scrolling;
    /**
     * There are always two wheels; columns decides how many show.
     */
    final WheelView[] wheels = new WheelView[2];
    String[] options;
    int columns;
    TextSetListener textSetListener;

    public OptionPickerDialog(Activity activity) {
        super(activity, R.style.ConfirmDialog);
        setContentView(R.layout.dialog_option_picker);
        // Touching outside closes the dialog without confirming.
        setCanceledOnTouchOutside(true);
        wheels[0] = (WheelView) findViewById(R.id.wheel_first);
        wheels[1] = (WheelView) findViewById(R.id.wheel_second);
        for (WheelView wheel : wheels) {
            wheel.addScrollingListener(new WheelOwnerScrollListener(this));
            wheel.addChangingListener(new WheelOwnerChangeListener(this));
        }
        TextView confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(new OptionConfirmListener(this));
    }

    public void setTextSetListener(TextSetListener listener) {
        textSetListener = listener;
    }

    /**
     * Shows the options on the first {@code columns} wheels (1 or 2), each turned to its entry of
     * {@code selected}.
     */
    public void setOptions(int columns, String[] options, int[] selected) {
        this.columns = columns;
        this.options = options;
        for (int i = 0; i < wheels.length; i++) {
            // A hidden wheel still gets the items and a position, but confirm reads only the first
            // columns wheels, so columns must not exceed 2.
            wheels[i].setVisibility(i < columns ? View.VISIBLE : View.GONE);
            wheels[i].setItems(options);
            // Missing entries of selected start at 0: with {3} and two columns the second wheel
            // turns to 0.
            wheels[i].setCurrentItem(i < selected.length ? selected[i] : 0);
        }
    }

    /**
     * Told the chosen text when the picker is confirmed.
     */
    public interface TextSetListener {
        void onValueSet(String text);
    }
}
