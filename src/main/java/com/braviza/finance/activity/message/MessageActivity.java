/*
 * Shows messages in a pull-to-refresh list whose header is a looping banner pager. The listener
 * classes in this package reach back into the package-private fields here. Pulling down resets
 * pageNo and requests the message list from MessageApi, which reloads page 0 on success. Pulling
 * up loads the next page after a 300 ms delay. Banners come from a stored Banners response, and a
 * main-thread handler advances the pager every 3 seconds. Opening a message marks it read, and
 * deleting one needs a confirm dialog.
 */
package com.braviza.finance.activity.message;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.R;
import com.braviza.finance.activity.WebShowActivity;
import com.braviza.finance.api.MessageApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.Banner;
import com.braviza.finance.data.Banners;
import com.braviza.finance.data.MessageDb;
import com.braviza.finance.data.MessageTime;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.DensityUtils;
import com.braviza.finance.view.ActionBar;
import com.braviza.finance.view.ConfirmDialog;
import com.braviza.finance.view.LoopViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageActivity extends BaseActivity {

    private ActionBar actionBar;
    /**
     * Package-private so the listener classes can end its refresh, read its rows and open its
     * context menu.
     */
    PullToRefreshListView listView;
    MessageAdapter adapter;
    LinearLayout emptyLayout;

    private View headerView;
    LoopViewPager bannerPager;
    RadioGroup bannerDots;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Holds one ImageView per stored banner, in banner order. bannerDots has a dot at each
     * matching index, and both the pager adapter and PageChangeListener map pager positions onto
     * this list.
     */
    List<ImageView> bannerViews = new ArrayList<>();

    /**
     * The next page to load. LoadMessagesTask reads it and then increments it, and a pull-down
     * sets it back to 0.
     */
    int pageNo = 0;

    MessageDb selectedMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        listView = (PullToRefreshListView) getView(R.id.list_view);

        emptyLayout = (LinearLayout) getView(R.id.empty_layout);
        ((TextView) emptyLayout.findViewById(R.id.content)).setText(R.string.message_empty);
        listView.setOnScrollChangeListener(new ScrollListener(this));

        headerView = LayoutInflater.from(this).inflate(R.layout.view_message_header, null);
        bannerPager = (LoopViewPager) headerView.findViewById(R.id.view_pager);
        bannerDots = (RadioGroup) headerView.findViewById(R.id.radio_group);

        // As a list header, the banners scroll with the messages. refreshBanners hides the whole
        // header when no banners are stored.
        listView.getRefreshableView().addHeaderView(headerView);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
        // The height keeps a 750:346 ratio to the screen width. A 1080 px wide screen gives 1080 *
        // 346 / 750 = 498 px after integer division.
        layoutParams.height = DensityUtils.getScreenWidth(this) * 346 / 750;
        bannerPager.setLayoutParams(layoutParams);

        bannerPager.setOnPageChangeListener(new PageChangeListener(this));

        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setLoopEnable(true);
    }


    /**
     * Leaves exactly one pending move, 3000 ms from now. Earlier what-100 messages are removed
     * first, so each call restarts the countdown instead of stacking moves. With current item 4,
     * the message carries arg1 = 5.
     */
    final void scheduleAutoScroll() {
        int currentItem = bannerPager.getCurrentItem();
        handler.removeMessages(100);
        Message message = handler.obtainMessage();
        message.what = 100;
        message.arg1 = currentItem + 1;
        handler.sendMessageDelayed(message, 3000);
    }

    /**
     * Set by a field initializer while the activity is being constructed, so the no-argument
     * Handler constructor binds it to the main thread's looper.
     */
    Handler handler = new AutoScrollHandler(this);

    private void initData() {
        actionBar.setTitle(R.string.deal_message);

        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        loadMessages();
    }

    private void initListeners() {
        actionBar.setLeftListener(new BackClickListener(this));

        listView.setOnRefreshListener(new RefreshListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));

        listView.getRefreshableView().setOnItemLongClickListener(
                new ItemLongClickListener(this));

        listView.setOnCreateContextMenuListener(new ContextMenuCreator(this));
    }

    /**
     * Both cases act on selectedMessage, and both accept null. The base class is still called
     * after handling, and it alone handles any other id.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                openMessage(selectedMessage);
                break;
            case 1:
                confirmDelete(selectedMessage);
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The detail page opens only when there is a non-empty detailUrl. Any non-null MessageDb is
     * still marked read, even one without a link.
     */
    void openMessage(MessageDb message) {
        if (message != null) {
            com.braviza.finance.data.Message msg = message.getMessage();
            if (msg != null && !TextUtils.isEmpty(msg.detailUrl)) {
                Intent intent = new Intent(this, WebShowActivity.class);
                intent.putExtra("title", msg.title);
                intent.putExtra("url", msg.detailUrl);
                intent.putExtra("leftClose", true);
                startActivity(intent);
            }

            markRead(message);
        }
    }

    /**
     * Nothing is deleted here. The cancel button only closes the dialog, and the OK button runs
     * DeleteClickListener, which deletes the message.
     */
    private void confirmDelete(final MessageDb message) {
        if (message != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage(getString(R.string.message_delete_query));
            confirmDialog.setCancelText(getString(R.string.cancel));
            confirmDialog.setCancelListener(new DialogCancelListener(this, confirmDialog));
            confirmDialog.setConfirmText(getString(R.string.ok));
            confirmDialog.setConfirmListener(new DeleteClickListener(this, confirmDialog, message));
            confirmDialog.show();
        }
    }

    /**
     * Reports the read state to MessageApi by server id, then flags every matching row so it
     * redraws in the read color.
     */
    private void markRead(MessageDb message) {
        if (message != null) {
            long msgId = message.getServerId();

            MessageApi.markMessageRead(msgId);
            adapter.markRead(msgId);
        }
    }


    /**
     * Posts LoadMessagesTask 300 ms later on a new Handler bound to the calling thread's looper,
     * so the load runs on that thread after the delay.
     */
    final void loadMessages() {
        new Handler().postDelayed(new LoadMessagesTask(this), 300);
    }

    /**
     * Passes the ts of the stored MessageTime, or 0 when none is stored. On success
     * MessageListCallback reloads the list; on failure it only ends the refresh animation.
     */
    final void syncMessages() {
        MessageTime messageTime = BaseResponse.load(this, MessageTime.class);

        long time = 0;
        if (messageTime != null) {
            time = messageTime.ts;
        }
        MessageApi.requestMessageList(
                this,
                time,
                new MessageListCallback(this)
        );
    }


    /**
     * Clears the views and dots first, so repeated calls don't pile up entries. With no banners,
     * the header is hidden and no auto-scroll is scheduled. The adapter is notified either way, so
     * the pager drops or picks up pages.
     */
    final void refreshBanners() {
        bannerViews.clear();
        bannerDots.removeAllViews();

        Banners banners = BaseResponse.load(this, Banners.class);
        if (banners == null || banners.banners == null || banners.banners.isEmpty()) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);

            for (Banner banner : banners.banners) {
                ImageView bannerView = createBannerView(banner);
                bannerViews.add(bannerView);

                RadioButton dotButton = createDotButton();
                bannerDots.addView(dotButton);
                // Only the first dot added starts checked. With three banners, dot 0 is checked
                // and dots 1 and 2 are not.
                if (bannerDots.getChildCount() == 1) {
                    dotButton.setChecked(true);
                }
            }

            // Each automatic move fires onPageSelected, which schedules the next move, so this one
            // call starts a continuous loop.
            scheduleAutoScroll();
        }

        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * The banner travels in the view's tag, so the one shared bannerClickListener can tell which
     * banner was clicked.
     */
    private ImageView createBannerView(final Banner banner) {
        ImageView img = new ImageView(this);
        img.setLayoutParams(new LoopViewPager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        img.setTag(banner);
        img.setOnClickListener(bannerClickListener);

        // runOnUiThread runs the load at once when called on the main thread, and otherwise posts
        // it there.
        runOnUiThread(new BannerImageTask(this, banner, img));
        return img;
    }


    /**
     * The stock radio mark is replaced by a transparent ColorDrawable, and the selector is drawn
     * left of the text. The selector's checked state then marks the current banner.
     */
    private RadioButton createDotButton() {
        RadioButton itemButton = new RadioButton(this);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.leftMargin = DensityUtils.dpToPx(this, 5);
        lp.rightMargin = DensityUtils.dpToPx(this, 5);
        itemButton.setLayoutParams(lp);
        itemButton.setPadding(DensityUtils.dpToPx(this, 2), 0, 0, 0);
        itemButton.setButtonDrawable(new ColorDrawable(0));
        Drawable drawable = getResources().getDrawable(R.drawable.message_dot_bg_selector);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemButton.setCompoundDrawables(drawable, null, null, null);
        return itemButton;
    }

    View.OnClickListener bannerClickListener = new BannerClickListener(this);



    /**
     * Each page is the banner view itself, so isViewFromObject compares by identity.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private View currentView;

        @Override
        public int getCount() {
            return bannerViews.size();
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            Log.e("===destroyItem==", "ori pos=" + position);
            int size = bannerViews.size();
            // Map the looping position onto the banner list
            int pos = ((position % size) + size) % size;

            View view = bannerViews.get(pos);
            if (currentView != view) {
            }

            Log.e("===destroyItem==", "new pos=" + pos);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Log.e("===instantiateItem==", "ori pos=" + position);
            // The double modulo keeps the index in 0..size-1 even for negative positions. With 3
            // banners, position 4 gives 1, and -1 gives ((-1 % 3) + 3) % 3 = 2. Size is the
            // divisor, so at least one banner is needed.
            int size = bannerViews.size();
            // Map the looping position onto the banner list
            int pos = ((position % size) + size) % size;

            View view = bannerViews.get(pos);
            // Several positions map onto one view, and a view can have only one parent, so it is
            // detached before being added again.
            if (view.getParent() != null) {
                container.removeView(view);
            }
            container.addView(view);
            currentView = view;

            Log.e("===instantiateItem==", "new pos=" + pos);
            return view;
        }

    }

    /**
     * Holds the loaded rows in load order. Each change to the rows calls notifyDataSetChanged so
     * the list redraws.
     */
    class MessageAdapter extends BaseAdapter {

        private List<MessageDb> messages = new ArrayList<>();
        private LayoutInflater inflater = LayoutInflater.from(MessageActivity.this);

        public MessageAdapter() {
        }

        public void clear() {
            messages.clear();
            notifyDataSetChanged();
        }

        public void markRead(long msgId) {
            for (MessageDb message : messages) {
                if (message.getServerId() == msgId) {
                    message.isReadAlready = true;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * The iterator allows deleting mid-loop without a ConcurrentModificationException, and
         * every row with the id is dropped.
         */
        public void removeMessage(long msgId) {
            Iterator<MessageDb> iterator = messages.iterator();
            while (iterator.hasNext()) {
                MessageDb next = iterator.next();
                if (next.getServerId() == msgId) {
                    iterator.remove();
                }
            }

            notifyDataSetChanged();
        }

        /**
         * A null or empty page is ignored with no redraw. Other pages are appended after the rows
         * already held.
         */
        public void addMessages(List<MessageDb> list) {
            if (list != null && !list.isEmpty()) {
                messages.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(final int position) {
            return getMessageAt(position);
        }

        public MessageDb getMessageAt(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        /**
         * A recycled convertView keeps its ViewHolder in its tag, so view lookups run only on
         * first inflation. Colors and text are reset on each call, because a recycled row still
         * shows its old message.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_message_list, parent, false);
                holder.iconView = (ImageView) getViewIn(convertView, R.id.image);
                holder.titleView = (TextView) getViewIn(convertView, R.id.title);
                holder.contentView = (TextView) getViewIn(convertView, R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MessageDb messageDb = getMessageAt(position);
            if (messageDb != null) {
                com.braviza.finance.data.Message message = messageDb.getMessage();
                if (message != null) {
                    ImageLoader.getInstance().displayImage(message.iconUrl, holder.iconView);

                    int titleColor, contentColor;
                    // Read rows use one color for title and content, while unread rows get
                    // separate title and content colors.
                    if (messageDb.isReadAlready) {
                        titleColor = contentColor = getResources().getColor(R.color.message_text_read);
                    } else {
                        titleColor = getResources().getColor(R.color.message_text_title_unread);
                        contentColor = getResources().getColor(R.color.message_text_content_unread);
                    }
                    holder.titleView.setTextColor(titleColor);
                    holder.contentView.setTextColor(contentColor);

                    String title = TextUtils.isEmpty(message.title) ? "" : message.title;
                    String content = TextUtils.isEmpty(message.description) ? "" : message.description;
                    holder.titleView.setText(title);
                    holder.contentView.setText(content);
                }
            }

            return convertView;
        }

        class ViewHolder {
            public ImageView iconView;
            public TextView titleView;
            public TextView contentView;
        }
    }

}
