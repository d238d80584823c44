/*
 * Shows a paged list of card payment log entries, grouped by title in a pull-to-refresh expandable
 * list. onCreate sets the layout, binds the views, builds the list and attaches listeners, in that
 * order. initList makes the first request, so the list is set up before any response is applied.
 * requestLogs sends the current pageNo and selectedTab with a clear flag to CardPayApi, along with
 * a callback that holds this activity. The adapter's addLogs merges each response into its groups
 * and expands them, and clearGroups empties them; neither fetches data itself.
 */
package com.braviza.finance.activity.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.CardPayItem;
import com.braviza.finance.data.response.cardpay.CardPayLogResp;
import com.braviza.finance.view.ActionBar;
import com.braviza.finance.view.TabDialog;

import java.util.ArrayList;
import java.util.List;

public class MyDetailsActivity extends BaseActivity {
    ActionBar actionBar;
    PullToRefreshExpandableListView listView;
    DetailAdapter adapter;
    /**
     * Page number sent with every log request, starting at 1. requestLogs reads it on each call,
     * so it must be set before calling.
     */
    int pageNo = 1;
    /**
     * Tab index passed as the third argument of every request; 0 on first load.
     */
    int selectedTab = 0;
    TabDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);
        initViews();
        initList();
        initListeners();
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        actionBar = getView(R.id.action_bar);
        listView = getView(R.id.list_view);
        // Inflated without a parent, so no root layout params apply; it is shown in place of the
        // list when the list has no rows.
        View empty = LayoutInflater.from(this).inflate(R.layout.view_list_empty, null);
        listView.setEmptyView(empty);
        dialog = new TabDialog(this, new MyDetailsPageListener(this));
    }

    private void initList() {
        adapter = new DetailAdapter();
        // BOTH enables pulling at the top and at the bottom, and both go to the refresh listener
        // attached in initListeners.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //noinspection ConstantConditions
        ExpandableListView list = listView.getRefreshableView();
        // A null indicator hides the default expand arrow, and the transparent selector removes
        // the pressed highlight.
        list.setGroupIndicator(null);
        list.setSelector(android.R.color.transparent);
        list.setAdapter(adapter);
        // The first load passes clear=true and starts from the page and tab already in the fields.
        requestLogs(true);
    }

    /**
     * Expands every group by index from 0 to count−1, so 3 groups expand 0, 1 and 2. It runs after
     * each addLogs, so newly created groups open as well.
     */
    private void expandAllGroups() {
        @SuppressWarnings("ConstantConditions")
        ExpandableListView list = listView.getRefreshableView();

        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            list.expandGroup(i);
        }
    }

    private void initListeners() {
        actionBar.setLeftListener(new MyDetailsBackListener(this));
        actionBar.setTitleWithIcon(R.drawable.my_detail_title_tri,
                getString(R.string.property_my_detail), new MyDetailsTabListener(this));
        listView.setOnRefreshListener(new MyDetailsRefreshListener(this));
    }

    /**
     * Passes clear through unchanged; the callback that wraps this activity receives the result.
     */
    final void requestLogs(boolean clear) {
        CardPayApi.requestPayLog(this, pageNo, selectedTab, clear, new MyDetailsLogCallback(this));
    }

    /**
     * Adapter over a list of DetailGroup, each holding LogItem children. Group and child positions
     * index straight into these lists.
     */
    class DetailAdapter extends BaseExpandableListAdapter {
        private LayoutInflater mInflater = LayoutInflater.from(MyDetailsActivity.this);

        private List<DetailGroup> groups = new ArrayList<DetailGroup>();

        private DetailAdapter() {
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return findChild(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return findGroup(groupPosition);
        }

        /**
         * Empties the groups and tells the list to redraw, so no stale rows stay on screen.
         */
        public void clearGroups() {
            groups.clear();
            notifyDataSetChanged();
        }

        /**
         * Converts each item and appends it to the group with a matching title, or to a new group
         * added at the end. Titles A, B, A give group A with 2 items and group B with 1, in
         * first-seen order. A null response or an empty item list adds nothing, but the method
         * still notifies and re-expands.
         */
        public void addLogs(CardPayLogResp logResp) {
            if (logResp != null) {
                List<CardPayItem> items = logResp.getItems();
                if (items != null && !items.isEmpty()) {
                    for (CardPayItem resItem : items) {
                        String title = resItem.getTitle();
                        // toLogItem returns null only for a null element, which is then skipped.
                        LogItem item = toLogItem(resItem);
                        if (item != null) {
                            // An empty or null title never matches, so each such item starts its
                            // own group.
                            DetailGroup group = findGroupByTitle(title);
                            if (group == null) {
                                group = new DetailGroup();
                                group.title = title;
                                groups.add(group);
                            }
                            group.items.add(item);
                        }
                    }
                }
            }
            notifyDataSetChanged();
            expandAllGroups();
        }

        /**
         * Linear search by exact title; returns null for an empty title or when nothing matches.
         */
        private DetailGroup findGroupByTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                for (DetailGroup group : groups) {
                    if (TextUtils.equals(group.title, title)) {
                        return group;
                    }
                }
            }
            return null;
        }

        private LogItem toLogItem(CardPayItem resItem) {
            LogItem logItem = null;
            if (resItem != null) {
                logItem = new LogItem();
                // The type text is built from the item with this activity as context; the other
                // three fields are copied as returned.
                logItem.type = resItem.getType(MyDetailsActivity.this);
                logItem.message = resItem.getMsg();
                logItem.time = resItem.getTime();
                logItem.number = resItem.getNumber();
            }
            return logItem;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        /**
         * Indexes the list directly, so a position outside 0..size−1 throws instead of returning
         * null.
         */
        public DetailGroup findGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            DetailGroup group = findGroup(groupPosition);
            return group != null && group.items != null ? group.items.size() : 0;
        }

        public LogItem findChild(int groupPosition, int childPosition) {
            DetailGroup group = findGroup(groupPosition);
            return group != null && group.items != null ? group.items.get(childPosition) : null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupHolder {
            TextView titleView;
        }

        /**
         * Reuses convertView when one is given and reads its holder from the tag. Otherwise it
         * inflates the group row once and stores the title view in a new holder.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            if (convertView == null) {
                holder = new GroupHolder();
                //noinspection ConstantConditions
                convertView = mInflater.inflate(R.layout.item_my_detail_group, parent, false);
                holder.titleView = getViewIn(convertView, R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            DetailGroup group = findGroup(groupPosition);
            if (group != null) {
                holder.titleView.setText(group.title);
            }
            return convertView;
        }

        private class ChildHolder {
            TextView titleView;
            TextView timeView;
            TextView moneyView;
            TextView statusView;
        }

        /**
         * Uses the same holder reuse as the group row. The child row shows type as title, then
         * time, number as the amount and message as the status.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = mInflater.inflate(R.layout.item_my_detail_child, parent, false);
                holder.titleView = getViewIn(convertView, R.id.title);
                holder.timeView = getViewIn(convertView, R.id.time);
                holder.moneyView = getViewIn(convertView, R.id.money);
                holder.statusView = getViewIn(convertView, R.id.status);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            LogItem childItem = findChild(groupPosition, childPosition);
            if (childItem != null) {
                holder.titleView.setText(childItem.type);
                holder.timeView.setText(childItem.time);
                holder.moneyView.setText(childItem.number);
                holder.statusView.setText(childItem.message);
            }
            return convertView;
        }
    }

    /**
     * One titled section of the list; items keeps entries in the order they were added.
     */
    class DetailGroup {
        public String title;
        public List<LogItem> items = new ArrayList<LogItem>();
    }

    /**
     * Display strings for one log row, filled by toLogItem.
     */
    class LogItem {
        public String time;
        public String type;
        public String number;
        public String message;
    }
}
