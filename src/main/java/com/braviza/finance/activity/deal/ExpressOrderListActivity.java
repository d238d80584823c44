/*
 * Shows paged history of list type 3 orders in a pull-to-refresh table. onCreate binds the views,
 * enables pulling from both ends, and loads the current page with a loading dialog. The refresh
 * listener and list callback are built with this activity and can reach the package-visible page
 * field, scrollView, loadOrders, showOrders and clearOrderRows. showOrders only appends rows, so
 * emptying the table before a fresh first page is left to clearOrderRows.
 */
package com.braviza.finance.activity.deal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.braviza.finance.R;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.util.DensityUtils;
import com.braviza.finance.view.ActionBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExpressOrderListActivity extends BaseActivity {

    private ActionBar actionBar;

    PullToRefreshScrollView scrollView;

    private TableLayout table;

    // 当前 第几页
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_express);
        bindViews();
        initView();
        setListeners();
    }

    private void bindViews(){
        actionBar = (ActionBar) getView(R.id.action_bar);
        scrollView = (PullToRefreshScrollView) getView(R.id.scroll_view);
        table = (TableLayout) getView(R.id.table);
    }

    private void initView(){
        actionBar.setTitle(R.string.deal_express_log);
        // 设置 上拉刷新 下拉刷新
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // The first load shows a loading dialog; later loads can pass false.
        loadOrders(true);
    }

    private void setListeners(){
        actionBar.setLeftListener(new ExpressOrderBackListener(this));
        scrollView.setOnRefreshListener(new ExpressOrderRefreshListener(this));
    }

    /**
     * Requests whatever page currently holds, so a caller sets page before asking for the next
     * one.
     */
    final void loadOrders(boolean showDialog) {
        TradeApi.getOrderList(this, 3, page, showDialog, new ExpressOrderListCallback(this));
    }

    /**
     * Appends without clearing, so successive pages add up in the table; a null response or list
     * adds nothing.
     */
    void showOrders(OrderListResp orderList) {
        if (orderList == null || orderList.data == null || orderList.data.list == null) {
            return;
        }
        for (OrderListResp.Order order : orderList.data.list) {
            addOrderRow(order);
        }
    }

    private void addOrderRow(OrderListResp.Order order) {
        if (order == null) {
            return;
        }
        TableRow row = new TableRow(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 设置 padding 和 背景
        row.setPadding(DensityUtils.dpToPx(this, 20), DensityUtils.dpToPx(this, 10),
                DensityUtils.dpToPx(this, 20), DensityUtils.dpToPx(this, 10));
        row.setBackgroundColor(Color.WHITE);
        int color;
        // Cancelled orders use the semi-transparent colour and all others the history colour.
        if (order.is_cancelled) {
            color = getResources().getColor(R.color.common_semi_trans_black);
        } else {
            color = getResources().getColor(R.color.deal_history_sell);
        }
        TableRow.LayoutParams params = new TableRow.LayoutParams(DensityUtils.dpToPx(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(createCell(order.status, color), params);
        row.addView(createCell(order.cny_lock, color), params);
        row.addView(createCell(order.price, color), params);
        row.addView(createCell(order.sak_number, color), params);
        row.addView(createCell(order.cny_jine, color), params);
        Calendar calendar = Calendar.getInstance();
        // created is in seconds and is converted to milliseconds as a long; the pattern splits
        // date and time over two lines.
        calendar.setTimeInMillis(order.created * 1000L);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss").format(calendar.getTime());
        row.addView(createCell(dateStr, color), params);
        TableLayout.LayoutParams rowParam =
                new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParam.topMargin = DensityUtils.dpToPx(this, 1);
        table.addView(row, rowParam);
    }

    private TextView createCell(String text, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        return tv;
    }

    /**
     * Removes rows from last to first so indices stay valid, keeping only the title_row header; it
     * is package-visible so other classes can reset the table.
     */
    final void clearOrderRows() {
        for (int i = table.getChildCount() - 1; i >= 0; i--) {
            TableRow row = (TableRow) table.getChildAt(i);
            if (row.getId() != R.id.title_row) {
                // 如果 不是 标题行, 先 删除当前行
                table.removeView(row);
            }
        }
    }
}
