/*
 * Reads the context's display metrics for dp-to-pixel sizes and the screen width.
 */
package com.braviza.finance.util;

import android.content.Context;

/**
 * Converts layout sizes by the screen density.
 */
public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds: 3 dp at density 1.5 is 4.5, giving 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
