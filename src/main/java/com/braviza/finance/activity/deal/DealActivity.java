/*
 * Places buy or sell orders at a chosen unit price and count, and lists the user's orders for the
 * current side in a table. onCreate binds views, reads launch extras (whether trading is open, and
 * integer best prices shown divided by 100), then attaches listeners and checks the starting tab.
 * switchMode relabels the form for the selected side and loads that side's orders, reusing the
 * list held in buyOrders or sellOrders until a refresh is asked for. buy and sell check the
 * locally known limits before calling TradeApi.placeOrder, and helper objects built with this
 * activity receive the results.
 */
package com.braviza.finance.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.util.AmountParser;
import com.braviza.finance.util.DensityUtils;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.view.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DealActivity extends BaseActivity {

    private Button leftButton;

    private Button rightButton;

    RadioButton buyTab;

    private RadioButton sellTab;

    private TextView unitPriceLabel;

    EditText unitPriceInput;

    private TextView countLabel;

    EditText countInput;

    private TextView priceView;

    private TextView commissionView;

    private EditText passwordInput;

    private TextView dealButton;

    private TextView bestPriceLabel;

    private TextView bestPriceView;

    private TextView maxPriceLabel;

    private TextView maxPriceView;

    private RelativeLayout moreLayout;

    private TableLayout table;

    // 是否开放交易
    private boolean canDeal;

    // 买入价
    private int buyPrice;

    // 卖出价
    private int sellPrice;

    // 买入手续费
    private float buyFee;

    // 卖出手续费
    private float sellFee;

    // 调出 余额
    float cnyLimit = -1;

    // 调出 余额
    float sakLimit = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal);
        // readIntent must follow bindViews because it disables inputs and writes the total.
        // bindListeners comes last so that checking the default tab can reach the tab listeners.
        bindViews();
        readIntent();
        bindListeners();
    }

    private void bindViews() {
        leftButton = (Button) getView(R.id.actionbar_left_btn);
        rightButton = (Button) getView(R.id.actionbar_right_btn);
        buyTab = (RadioButton) getView(R.id.tab_buy);
        sellTab = (RadioButton) getView(R.id.tab_sell);
        unitPriceLabel = (TextView) getView(R.id.unit_price_label);
        unitPriceInput = (EditText) getView(R.id.unit_price);
        countLabel = (TextView) getView(R.id.count_label);
        countInput = (EditText) getView(R.id.count);
        priceView = (TextView) getView(R.id.price);
        commissionView = (TextView) getView(R.id.commission);
        passwordInput = (EditText) getView(R.id.password);
        dealButton = (TextView) getView(R.id.deal);
        bestPriceLabel = (TextView) getView(R.id.best_price_label);
        bestPriceView = (TextView) getView(R.id.best_price);
        maxPriceLabel = (TextView) getView(R.id.max_price_label);
        maxPriceView = (TextView) getView(R.id.max_price);
        moreLayout = (RelativeLayout) getView(R.id.more);
        table = (TableLayout) getView(R.id.table);
    }

    private void readIntent(){
        // Trading counts as open when the extra is absent. When it is closed, a null key listener
        // makes both inputs uneditable, and the button is disabled and restyled.
        canDeal = getIntent().getBooleanExtra("canDeal", true);
        if (!canDeal) {
            unitPriceInput.setKeyListener(null);
            countInput.setKeyListener(null);
            dealButton.setEnabled(false);
            dealButton.setBackgroundResource(R.drawable.common_button_press_shape_round);
        }
        // Both prices default to 0 and are shown divided by 100, so 1234 is passed on as 12.34
        // before formatting with the CNY suffix.
        buyPrice = getIntent().getIntExtra("buyPrice", 0);
        sellPrice = getIntent().getIntExtra("sellPrice", 0);

        SettingResp setting = SettingResp.load(this);
        // Without saved settings both fees stay 0, so fee-inclusive totals equal the plain total.
        if (setting != null) {
            buyFee = setting.getBuyFee();
            sellFee = setting.getSellFee();
        }
        // Fills the total once before any text watcher is attached; later edits go through the
        // watchers.
        updateTotalPrice();
    }

    private void bindListeners(){
        leftButton.setOnClickListener(new DealLeftClickListener(this));
        setRightButton(R.drawable.deal_refresh, new DealRefreshClickListener(this));
        buyTab.setOnCheckedChangeListener(new BuyCheckedListener(this));
        sellTab.setOnCheckedChangeListener(new SellCheckedListener(this));
        moreLayout.setOnClickListener(new DealMoreClickListener(this));
        unitPriceInput.addTextChangedListener(new PriceTextWatcher(this));
        countInput.addTextChangedListener(new CountTextWatcher(this));
        dealButton.setOnClickListener(new SubmitClickListener(this));
        // The buy tab is the default unless the extra asks for sell. The listeners are already
        // attached, so a change in checked state reaches them.
        boolean defaultIsBuy = getIntent().getBooleanExtra("isBuy", true);
        if (defaultIsBuy) {
            buyTab.setChecked(true);
        } else {
            sellTab.setChecked(true);
        }
    }

    /**
     * 添加 刷新 按钮
     */
    public void setRightButton(int iconResId, View.OnClickListener listener) {
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to the
        // minimum size first; without them the icon would have no size.
        Drawable icon = getResources().getDrawable(iconResId);
        icon.setBounds(0, 0,
                icon.getMinimumWidth(), icon.getMinimumHeight());
        rightButton.setCompoundDrawables(null, null, icon, null);
        // The button shows only the icon, on a transparent background.
        rightButton.setText("");
        rightButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(listener);
    }


    /**
     * 启动 刷新按钮 动画
     */
    public void startRefreshAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.deal_refresh);
        // A linear interpolator runs the refresh animation at constant speed rather than easing in
        // and out.
        anim.setInterpolator(new LinearInterpolator());
        rightButton.startAnimation(anim);
    }

    /**
     * 停止 刷新按钮 动画
     */
    public void stopRefreshAnimation() {
        rightButton.clearAnimation();
    }

    private float parseAmount(EditText editText) {
        String amountText = editText.getText().toString();
        return AmountParser.parse(this, amountText);
    }

    /**
     * Raw total before fees: unit price 2.5 times count 40 gives 100.
     */
    private float computeTotal() {
        float price = parseAmount(unitPriceInput);
        float count = parseAmount(countInput);
        return price * count;
    }

    final void updateSakEstimate() {
        // 更新SAK购买数量
        if (buyTab.isChecked()) {
            float price = parseAmount(unitPriceInput);
            BalanceResp balance = BaseResponse.load(this, BalanceResp.class);
            // With no balance, or a price under about one cent, 0.00 SAK is shown instead of
            // dividing by a zero or tiny price. Otherwise, for example, a CNY balance of 100 at
            // price 2.5 gives 40 SAK.
            if (balance == null || price < 0.00999) {
                String maxPriceText = AmountParser.format("0.00", 2)
                        + "SAK";
                maxPriceView.setText(maxPriceText);
            } else {
                float totalSak = AmountParser.parse(this, balance.getCnyBalance()) * 1.0f / price;
                String maxPriceText = AmountParser.format(totalSak + "", 2)
                        + "SAK";
                maxPriceView.setText(maxPriceText);
            }
        }
    }

    final void updateTotalPrice() {
        float totalPrice = computeTotal();
        // The shown total excludes the fee; computeTotalPrice adds it only for the balance check.
        priceView.setText(String.format(getString(R.string.deal_total_price), totalPrice));
    }

    /**
     * Multiplies by one plus the side's fee: buyFee 0.002 with a total of 50 gives 1.002 × 50 =
     * 50.1.
     */
    private float computeTotalPrice(boolean isBuy) {
        float total = computeTotal();
        float fee = isBuy ? this.buyFee + 1f : this.sellFee + 1f;
        return fee * total;
    }

    /**
     * Rewrites labels, hints, the button text, the fee and both price lines for the chosen side,
     * then shows that side's orders.
     */
    final void switchMode(boolean isBuy) {
        if (isBuy) {
            // 切换到 买入 模式
            unitPriceLabel.setText(R.string.deal_buy_unit_price);
            unitPriceInput.setHint(R.string.deal_buy_unit_price_hint);
            countLabel.setText(R.string.deal_buy_count_2);
            countInput.setHint(R.string.deal_buy_count_hint);
            dealButton.setText(R.string.deal_buy);

            commissionView.setText(buyFee * 100 + "%");
            bestPriceLabel.setText(R.string.deal_buy_price_best);
            // buyPrice is an integer divided by 100 for display, so 250 is formatted as 2.50CNY.
            String bestPriceText = AmountParser.format(buyPrice / 100f + "", 2) + "CNY";
            bestPriceView.setText(bestPriceText);
            maxPriceLabel.setText(R.string.deal_buy_price_max);

            updateSakEstimate();
        } else {
            // 切换到 卖出 模式
            unitPriceLabel.setText(R.string.deal_sell_unit_price);
            unitPriceInput.setHint(R.string.deal_sell_unit_price_hint);
            countLabel.setText(R.string.deal_sell_count_2);
            countInput.setHint(R.string.deal_sell_count_hint);
            dealButton.setText(R.string.deal_sell);

            commissionView.setText(sellFee * 100 + "%");
            bestPriceLabel.setText(R.string.deal_sell_price_best);
            String bestPriceText = AmountParser.format(sellPrice / 100f + "", 2) + "CNY";
            bestPriceView.setText(bestPriceText);
            maxPriceLabel.setText(R.string.deal_sell_price_max);

            // 更新最大可卖SAK数量
            BalanceResp balance = BaseResponse.load(this, BalanceResp.class);
            // The sell maximum is the SAK balance itself. Without a balance, the previous text
            // stays.
            if (balance != null) {
                String maxPriceText = AmountParser.format(balance.getSakBalance(), 2) + "SAK";
                maxPriceView.setText(maxPriceText);
            }
        }
        // 如果 不能交易, 设置 hint
        if (!canDeal) {
            unitPriceInput.setHint(R.string.deal_out_of_service_hint);
            countInput.setHint(R.string.deal_out_of_service_hint);
        }
        // refresh is false, so a list already held for this side is redrawn without a request.
        loadOrders(isBuy, false);
    }

    /**
     * Builds a seven-cell row: a cancel cell, status, locked SAK, price, SAK number, amount and
     * time.
     */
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
        if (order.is_cancelled) {
            color = getResources().getColor(R.color.common_semi_trans_black);
        } else {
            color = getResources().getColor(R.color.deal_history_sell);
        }
        TableRow.LayoutParams params = new TableRow.LayoutParams(DensityUtils.dpToPx(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel cell is added on every row, even a "-" one, but only a cancel cell listens.
        // The order travels in its tag, so the shared listener knows which order was tapped.
        TextView cancelCell;
        if (order.can_cancel) {
            // 可撤单, 则添加 [撤单]按钮
            cancelCell = createCell((getString(R.string.deal_column_cancel)), color);
            cancelCell.setOnClickListener(cancelClickListener);
        } else {
            cancelCell = createCell(("-"), color);
        }
        // Every row reuses ids 10001 and 10002, so looking up these cells by id only works within
        // one row.
        cancelCell.setId(10001);
        cancelCell.setTag(order);
        row.addView(cancelCell, params);
        TextView statusCell = createCell(order.status, color);
        statusCell.setId(10002);
        row.addView(statusCell, params);
        // This screen shows sak_lock where the express screens show cny_lock.
        row.addView(createCell(order.sak_lock, color), params);
        row.addView(createCell(order.price, color), params);
        row.addView(createCell(order.sak_number, color), params);
        row.addView(createCell(order.cny_jine, color), params);
        Calendar calendar = Calendar.getInstance();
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
     * Iterates in reverse so removals do not shift unvisited indices; the title_row header is kept
     * and every child is cast to TableRow.
     */
    private void clearOrderRows() {
        for (int i = table.getChildCount() - 1; i >= 0; i--) {
            TableRow row = (TableRow) table.getChildAt(i);
            if (row.getId() != R.id.title_row) {
                // 如果 不是 标题行, 先 删除当前行
                table.removeView(row);
            }
        }
    }

    /**
     * Builds a confirm dialog whose cancel and confirm listeners both receive the dialog, and
     * whose confirm listener also receives the order to cancel.
     */
    void showCancelDialog(final Context context,
                                  final View cancelButtonView, final OrderListResp.Order order) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(context.getString(R.string.deal_cancel_query));
        confirmDialog.setCancelText(context.getString(R.string.cancel));
        confirmDialog.setCancelListener(new DealDismissListener(this, confirmDialog));
        confirmDialog.setConfirmText(context.getString(R.string.ok));
        confirmDialog.setConfirmListener(new DealCancelClickListener(this, confirmDialog, order));
        confirmDialog.show();
    }

    /**
     * A field initialiser runs at construction, before onCreate, so this single listener exists
     * before any row is built and serves every cancel cell.
     */
    private View.OnClickListener cancelClickListener = new DealRowCancelListener(this);

    final void loadBalance() {
        // 加载帐户余额
        TradeApi.getBalance(this, new DealBalanceCallback(this));
    }

    /**
     * A negative cnyLimit means no limit is known, so the check is skipped. Otherwise the
     * fee-inclusive total, read from the inputs rather than the arguments, is compared: 50.1
     * against a limit of 50 stops the order.
     */
    void buy(String count, String price, String pwd) {
        // 检查 是否 余额不足
        if (cnyLimit >= 0 && computeTotalPrice(true) > cnyLimit) {
            // 给出 错误提示
            LoadingHelper.showToast(this, R.string.deal_no_money);
            return;
        }
        // 执行 买入 操作
        TradeApi.placeOrder(this, 1, price, count, pwd, new DealBuySuccessCallback(this));
    }

    final void sell(String count, String price, String pwd) {
        // 检查 SAK 余额是否足够
        if (sakLimit >= 0 && AmountParser.parse(this, count) > sakLimit) {
            // 给出 错误提示
            LoadingHelper.showToast(this, R.string.deal_no_sak);
            return;
        }
        // 执行 卖出 操作
        TradeApi.placeOrder(this, 2, price, count, pwd, new DealSellSuccessCallback(this));
    }

    /**
     * Uses the list held for the side unless it is null or refresh is true. The buy side requests
     * list type 1 and the sell side type 2, page 1, with no dialog.
     */
    void loadOrders(boolean isBuy, boolean refresh) {
        if (isBuy) {
            // 刷新 买入委托列表
            if (buyOrders == null || refresh) {
                TradeApi.getOrderList(this, 1, 1, false, new BuyOrderQueryCallback(this));
            } else {
                showOrders(buyOrders);
            }
        } else {
            // 刷新 卖出委托列表
            if (sellOrders == null || refresh) {
                TradeApi.getOrderList(this, 2, 1, false, new SellOrderQueryCallback(this));
            } else {
                showOrders(sellOrders);
            }
        }
    }

    /**
     * While these are null, loadOrders requests the side's list instead of redrawing it.
     */
    OrderListResp buyOrders;
    OrderListResp sellOrders;

    /**
     * Clears before adding, so switching sides never mixes buy and sell rows; a null response or
     * list leaves only the header.
     */
    void showOrders(OrderListResp orderList) {
        clearOrderRows();
        if (orderList == null || orderList.data == null || orderList.data.list == null) {
            return;
        }
        for (OrderListResp.Order order : orderList.data.list) {
            addOrderRow(order);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 100 forces a reload of the list for whichever tab is checked.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    loadOrders(buyTab.isChecked(), true);
                    break;
            }
        }
    }
}
