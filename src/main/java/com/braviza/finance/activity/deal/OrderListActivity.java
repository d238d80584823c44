/*
 * Shows a paged history of buy or sell orders in a table, chosen by the optType intent extra, and
 * lets the user cancel orders that allow it. The page field is shared: loadOrders requests that
 * page, OrderListCallback clears the rows when page is 1, adds the results and then increments it,
 * and pull-down or a successful cancel resets it to 1. Each action cell carries its order as a
 * view tag, and tapping a cancel cell opens a confirm dialog whose confirm button sends the cancel
 * through CancelOrderClickListener.
 */
package com.braviza.finance.activity.deal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.braviza.finance.view.ConfirmDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OrderListActivity extends BaseActivity {

	/**
	 * Order type sent with every list request; 1 gives the buy-log title and any other value the
	 * sell-log title.
	 */
	private int optType = 1;

	private ActionBar actionBar;
	PullToRefreshScrollView scrollView;
	private TableLayout table;

	/**
	 * Next page to request; it starts at 1, and in the shown code only OrderListCallback advances
	 * it, after a successful load.
	 */
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);

		// Views are looked up first because initData and initListeners use actionBar and
		// scrollView.
		initViews();

		initData();

		initListeners();
	}

	private void initViews() {
		actionBar = (ActionBar) getView(R.id.action_bar);

		scrollView = (PullToRefreshScrollView) getView(R.id.scroll_view);
		table = (TableLayout) getView(R.id.table);
	}

	private void initData() {
		// Remains the result unless a cancel succeeds and CancelOrderCallback sets RESULT_OK.
		setResult(RESULT_CANCELED);

		// A missing extra falls back to 1, the buy log.
		optType = getIntent().getIntExtra("optType", 1);
		actionBar.setTitle(optType == 1 ? R.string.deal_buy_log
				: R.string.deal_sell_log);

		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);

		// The first load passes true for showPd; the pull refreshes pass false.
		loadOrders(true);
	}

	private void initListeners() {
		actionBar.setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		scrollView.setOnRefreshListener(new OrderListRefreshListener(this));
	}

	/**
	 * Requests the current page of optType orders; rows are added by OrderListCallback when the
	 * reply arrives.
	 */
	final void loadOrders(boolean showPd) {
		TradeApi.getOrderList(this, optType, page, showPd,
				new OrderListCallback(this));
	}

	void showOrders(OrderListResp resp) {
		// A null reply, data or list adds nothing and leaves the existing rows in place.
		if (resp != null && resp.data != null && resp.data.list != null) {
			for (OrderListResp.Order order : resp.data.list) {
				addOrderRow(order);
			}
		}
	}

	/**
	 * Builds one table row of seven cells: action, status, locked amount, unit price, quantity,
	 * total and creation time, all in one colour that marks cancelled orders.
	 */
	private void addOrderRow(OrderListResp.Order data) {
		if (data == null) {
			return;
		}
		TableRow row = new TableRow(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(DensityUtils.dpToPx(this, 20),
				DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 20),
				DensityUtils.dpToPx(this, 10));
		row.setBackgroundColor(Color.WHITE);
		int color = 0;
		// Cancelled orders use the semi-transparent colour and all others the history colour, for
		// every cell in the row.
		if (data.is_cancelled) {
			color = getResources().getColor(
					R.color.common_semi_trans_black);
		} else {
			color = getResources()
					.getColor(R.color.deal_history_sell);
		}

		// Every cell gets the same 90 dp width.
		TableRow.LayoutParams rlp = new TableRow.LayoutParams(
				DensityUtils.dpToPx(this, 90), TableRow.LayoutParams.WRAP_CONTENT);

		// 操作
		TextView txtCell = null;
		if (data.can_cancel) {
			txtCell = createCell(getString(R.string.deal_column_cancel),
					color);
			// Only a cancel cell gets the listener; "-" cells of orders that cannot be canceled
			// do nothing.
			txtCell.setOnClickListener(cancelListener);
		} else {
			txtCell = createCell("-", color);
		}
		// The action cell gets id 10001 and the order as its tag in both branches; cancelListener
		// reads the order back from this tag.
		txtCell.setId(10001);
		txtCell.setTag(data);
		row.addView(txtCell, rlp);
		// 状态
		txtCell = createCell(data.status, color);
		// The status cell gets id 10002.
		txtCell.setId(10002);
		row.addView(txtCell, rlp);
		// 锁定
		txtCell = createCell(data.sak_lock, color);
		row.addView(txtCell, rlp);
		// 单价
		txtCell = createCell(data.price, color);
		row.addView(txtCell, rlp);
		// 购买/出售数量
		txtCell = createCell(data.sak_number, color);
		row.addView(txtCell, rlp);
		// 总数
		txtCell = createCell(data.cny_jine, color);
		row.addView(txtCell, rlp);
		// 创建时间
		Calendar cal = Calendar.getInstance();
		// created is taken as seconds; multiplying by 1000L gives milliseconds in long arithmetic,
		// so a value of 1 becomes 1000.
		cal.setTimeInMillis(data.created * 1000L);
		// The newline in the pattern puts the date and the time on separate lines of the cell; the
		// formatter uses the device's default locale and time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss");
		txtCell = createCell(df.format(cal.getTime()), color);
		row.addView(txtCell, rlp);

		// 顶部边距
		TableLayout.LayoutParams tlp = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		// A 1 dp top margin separates each row from the one above it.
		tlp.topMargin = DensityUtils.dpToPx(this, 1);

		// Rows are appended after the existing ones, so later pages extend the table.
		table.addView(row, tlp);
	}

	/**
	 * The text size is set in sp, the unit setTextSize uses by default.
	 */
	private TextView createCell(String text, int color) {
		TextView txtCell = new TextView(this);
		txtCell.setText(text);
		txtCell.setTextColor(color);
		txtCell.setTextSize(16);
		return txtCell;
	}

	/**
	 * Removes every order row but keeps the one whose id is R.id.title_row; each child must be a
	 * TableRow for the cast to succeed.
	 */
	final void clearRows() {
		// 从下向上删除，避免角标错位
		for (int i = table.getChildCount() - 1; i >= 0; i--) {
			TableRow row = (TableRow) table.getChildAt(i);
			if (row.getId() != R.id.title_row) {
				table.removeView(row);
			}
		}
	}

	/**
	 * Created with the activity, so it exists before addOrderRow first runs; views whose tag is
	 * not an Order are ignored.
	 */
	private View.OnClickListener cancelListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			Object tag = v.getTag();
			if (tag != null && tag instanceof OrderListResp.Order) {
				OrderListResp.Order order = (OrderListResp.Order) tag;
				showCancelDialog(OrderListActivity.this, v, order);
			}
		}
	};

	/**
	 * Builds the confirm dialog for canceling o: the cancel button only dismisses it, while the
	 * confirm button dismisses it and sends the cancel request.
	 */
	final void showCancelDialog(Context context, View v, OrderListResp.Order o) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setMessage(context.getString(R.string.deal_cancel_query));
		dialog.setCancelText(context.getString(R.string.cancel));
		dialog.setCancelListener(new OrderListDismissListener(this, dialog));
		dialog.setConfirmText(context.getString(R.string.ok));
		dialog.setConfirmListener(new CancelOrderClickListener(this, dialog,
				o));
		dialog.show();
	}

}
