/*
 * Shows the names from the my_detail_tabs string array as a full-width list in a drop-down below
 * an anchor view. A tap on a row closes the popup and hands that row's position to the
 * OnTabSelectListener given at construction. Nothing appears until show is called.
 */
package com.braviza.finance.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braviza.finance.R;

/**
 * Drop-down list of tabs under an anchor view; choosing one closes it and tells the listener.
 */
public class TabDialog extends PopupWindow implements AdapterView.OnItemClickListener {

    private final TabSelectPopup.OnTabSelectListener listener;

    public TabDialog(Activity activity, TabSelectPopup.OnTabSelectListener listener) {
        // The final true makes the popup focusable, so while it is open it takes touches and key
        // presses.
        super(LayoutInflater.from(activity).inflate(R.layout.view_tab_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.common_bg)));
        ListView tabList = (ListView) getContentView().findViewById(R.id.tab_list);
        tabList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                activity.getResources().getStringArray(R.array.my_detail_tabs)));
        tabList.setOnItemClickListener(this);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before the listener runs, so a listener that opens another window or
        // screen finds this one already gone.
        dismiss();
        listener.onTabSelected(position);
    }
}
