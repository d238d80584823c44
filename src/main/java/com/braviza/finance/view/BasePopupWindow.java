package com.braviza.finance.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base for the popups that slide up from the bottom of a screen. The context must be the host
 * activity, whose window is dimmed while the popup shows.
 */
public class BasePopupWindow extends PopupWindow {
    protected Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Dims the host window behind the popup, or restores it; subclasses undim on dismiss.
     */
    void setDimmed(boolean dimmed) {
        // The context must be an Activity, or this cast throws ClassCastException.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // 0.6 dims the host window; 1 is its normal, fully opaque state.
        params.alpha = dimmed ? 0.6f : 1f;
        ((Activity) context).getWindow().setAttributes(params);
    }

    View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
