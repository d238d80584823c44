/*
 * Deferred task that dismisses the popup of the given keypad listener, posted once six digits are
 * in.
 */
package com.braviza.finance.view;

class DismissRunnable implements Runnable {

    final KeypadClickListener clickListener;

    DismissRunnable(KeypadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.popup.dismiss();
    }
}
