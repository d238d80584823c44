/*
 * Invite screen with three parts: the invitation text from stored settings, a code-entry area that
 * is hidden once the user has been invited, and a pull-to-refresh list of past invitations.
 * onCreate builds the views, then fills the data, then wires the listeners. The adapter is set in
 * initViews, before initData starts the history load. The invite state and the bonus value arrive
 * as Intent extras.
 */
package com.braviza.finance.activity.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.InviteItem;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseActivity {

    private ActionBar actionBar;
    private TextView descView;
    private LinearLayout inviteLayout;
    EditText inviteCodeInput;
    private TextView submitView;
    private PullToRefreshListView listView;
    InviteListAdapter adapter;
    /**
     * Bonus string from the "bonus" Intent extra; it is null if the extra is missing.
     */
    String bonus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        descView = (TextView) getView(R.id.desc);
        inviteLayout = (LinearLayout) getView(R.id.invite_layout);
        inviteCodeInput = (EditText) getView(R.id.invite_code);
        submitView = (TextView) getView(R.id.submit);
        listView = (PullToRefreshListView) getView(R.id.list_view);
        // The list header is inflated from the same layout as the rows and tinted with the common
        // background colour.
        View header = LayoutInflater.from(this).inflate(R.layout.item_invite_list, null);
        header.setBackgroundColor(getResources().getColor(R.color.common_bg));
        // The header is added to the inner ListView before setAdapter below. Older ListView
        // versions throw if a header is added after the adapter is set.
        listView.getRefreshableView().addHeaderView(header);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_list_empty, null);
        // The empty view is shown while the adapter has no items.
        listView.setEmptyView(emptyView);
        adapter = new InviteListAdapter();
        listView.setAdapter(adapter);
    }

    private void initData() {
        actionBar.setTitle(R.string.invite_auth);
        bonus = getIntent().getStringExtra("bonus");
        // A missing extra defaults to false, so the code-entry area is shown.
        boolean isInvited = getIntent().getBooleanExtra("isInvited", false);
        updateInviteState(isInvited);
        // load invite list.
        loadInviteData();
    }

    final void updateInviteState(boolean isInvited) {
        if (isInvited) {
            inviteLayout.setVisibility(View.GONE);
        } else {
            inviteLayout.setVisibility(View.VISIBLE);
        }
        // If no settings are stored, the description view keeps the text it had from the layout.
        SettingResp resp = SettingResp.load(this);
        if (resp != null) {
            descView.setText(resp.getInvitationDescription());
        }
    }

    private void bindListeners() {
        actionBar.setLeftListener(new InviteBackListener(this));
        actionBar.setRightTextRes(R.string.invite_friend, new InviteFriendShareListener(this));
        submitView.setOnClickListener(new InviteCodeListener(this));
    }

    void loadInviteData() {
        // load invite history.
        AccountApi.getInvitationHistory(this, new InviteHistoryCallback(this));
    }


    class InviteListAdapter extends BaseAdapter {

        class ViewHolder {
            public TextView mobileView;
            public TextView sakView;
            public TextView timeView;
        }

        private List<InviteItem> items = new ArrayList<InviteItem>();
        private LayoutInflater inflater;

        public InviteListAdapter() {
            inflater = LayoutInflater.from(InviteFriendActivity.this);
        }

        /**
         * The given items are copied into the adapter's own list, so later changes to the caller's
         * list do not appear. A null argument would throw in addAll.
         */
        public void setItems(List<InviteItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public InviteItem getItemAt(int position) {
            return items.get(position);
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused. A new row finds its three TextViews once and keeps them in a
            // ViewHolder tag; a recycled row gets them back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_invite_list, parent, false);
                holder.mobileView = (TextView) getViewIn(convertView, R.id.account);
                holder.sakView = (TextView) getViewIn(convertView, R.id.sak);
                holder.timeView = (TextView) getViewIn(convertView, R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            InviteItem item = getItemAt(position);
            if (item != null) {
                // A null or empty mobile or number is shown as empty text. The time always comes
                // from getTime.
                holder.mobileView.setText(TextUtils.isEmpty(item.mobile) ? "" : item.mobile);
                holder.sakView.setText(TextUtils.isEmpty(item.number) ? "" : item.number);
                holder.timeView.setText(item.getTime());
            }
            return convertView;
        }
    }
}
