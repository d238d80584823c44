package com.braviza.finance.view;

/**
 * Tab choice shown under a screen's title; TabDialog reports the chosen tab through the listener.
 */
public class TabSelectPopup {

    /**
     * Told the position of the chosen tab.
     */
    public interface OnTabSelectListener {
        /**
         * position is zero-based in the list TabDialog shows.
         */
        void onTabSelected(int position);
    }
}
