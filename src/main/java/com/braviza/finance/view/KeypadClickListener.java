/*
 * Turns taps on the password keypad into edits of the popup's six-slot digit buffer, then redraws
 * the dots and, once the last slot is filled, reports the password and closes the popup. It writes
 * the popup's digits and inputIndex fields directly, with inputIndex naming the last filled slot
 * and -1 meaning none.
 */
package com.braviza.finance.view;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class KeypadClickListener implements AdapterView.OnItemClickListener {
    final PasswordPopupWindow popup;

    KeypadClickListener(PasswordPopupWindow popup) {
        this.popup = popup;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        int keyId = popup.keypadAdapter.getKeyId(position);
        // Key 11 is delete: it clears the last filled slot and steps back; with nothing entered
        // (index -1) nothing changes.
        if (keyId == 11) {
            if (popup.inputIndex >= 0) {
                popup.digits[popup.inputIndex] = "";
                popup.inputIndex--;
            }
        } else if (keyId == 10) {
            // 空白键不做处理
        } else {
            popup.inputIndex++;
            // A seventh digit is dropped: the index is pulled back to 5 and the method returns
            // before redrawing or reporting again.
            if (popup.inputIndex > 5) {
                popup.inputIndex = 5;
                return;
            }
            String digit = popup.keypadAdapter.getKeyText(keyId);
            popup.digits[popup.inputIndex] = digit;
        }

        popup.updateDots();

        // Reached with index 5 after the sixth digit; the listener may be null, in which case the
        // popup still closes.
        if (popup.inputIndex >= 5) {
            if (popup.listener != null) {
                popup.listener.onPasswordEntered(popup.getPassword());
            }
            // Dismissal is posted rather than done inline, so it runs after this click handler has
            // returned.
            new Handler().post(new DismissRunnable(this));
        }
    }
}
