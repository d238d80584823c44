package com.braviza.finance.base;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key walks back through the page history before it closes the screen.
 */
class WebKeyListener implements View.OnKeyListener {

    private final BaseWebActivity activity;

    WebKeyListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press does not go back twice on its up event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.navigateBack();
            return true;
        }
        return false;
    }
}
