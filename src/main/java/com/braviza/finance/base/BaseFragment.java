package com.braviza.finance.base;

import android.app.Fragment;
import android.view.View;

/**
 * Base for the home screen's tabs, hosted by a plain Activity.
 */
public class BaseFragment extends Fragment {

    /**
     * Returns null when parent holds no view with this id.
     */
    public View getViewIn(View parent, int id) {
        return parent.findViewById(id);
    }
}
