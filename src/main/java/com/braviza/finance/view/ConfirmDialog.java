/*
 * Builds a two-button dialog from the dialog_confirm layout and the ConfirmDialog style, finding
 * its four views once in the constructor; each setter then changes the text, listener or
 * visibility of one of those views.
 */
package com.braviza.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braviza.finance.R;

/**
 * Dialog with an optional title, a message and two buttons: cancel on the left, confirm on the
 * right. Either button can be hidden, which leaves a one-button dialog.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        setContentView(R.layout.dialog_confirm);
        // The views are looked up after setContentView, which must come first or findViewById
        // would return null.
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        confirmButton = (Button) findViewById(R.id.dialog_confirm);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // A null or empty title hides the title view, so a dialog without a title needs no extra
        // call.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setCancelButtonVisible(boolean visible) {
        // GONE, unlike INVISIBLE, frees the button's space in the layout.
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // The listener is the button's only click handler, so a click does not close the dialog
        // unless the listener dismisses it.
        confirmButton.setOnClickListener(listener);
    }

    public void setConfirmButtonVisible(boolean visible) {
        confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
