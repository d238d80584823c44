/*
 * Buys SAK quickly from an RMB amount. onCreate binds views, shows the buy fee from saved
 * settings, then requests the current rate and the latest orders. Every listener and callback
 * object is built with this activity, and the package-visible methods showRate, updateSakNumber,
 * buy, loadBalance and showOrders are there for them to call back into. The rate and fee fields
 * are shared state: the SAK estimate divides by rate, and the balance check multiplies by one plus
 * fee.
 */
package com.braviza.finance.activity.deal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.SakApi;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.util.AmountParser;
import com.braviza.finance.util.DensityUtils;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.view.ActionBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BuyExpressActivity extends BaseActivity {

    ActionBar actionBar;

    TextView balanceView;

    EditText moneyInput;

    private TextView rateView;
    private TextView numberView;

    private TextView commissionView;

    private EditText passwordInput;

    private TextView submitButton;

    private RelativeLayout moreLayout;

    private TableLayout table;

    // 买入汇率
    private float rate;

    // 买入手续费
    private float fee;

    // 调出 余额
    float balance = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_express);
        // bindViews must run first, because initView and setListeners write to the bound views.
        bindViews();
        initView();
        setListeners();
    }


    private void bindViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        rateView = (TextView) getView(R.id.rate);
        moneyInput = (EditText) getView(R.id.money_in_rmb);
        numberView = (TextView) getView(R.id.number);

        commissionView = (TextView) getView(R.id.commission);
        balanceView = (TextView) getView(R.id.balance);

        passwordInput = (EditText) getView(R.id.password);
        submitButton = (TextView) getView(R.id.submit);
        moreLayout = (RelativeLayout) getView(R.id.more);
        table = (TableLayout) getView(R.id.table);
    }

    private void initView(){
        actionBar.setTitle(R.string.deal_buy_express);
        SettingResp settingResp = SettingResp.load(this);
        if(settingResp!=null){
            float buyFee  = settingResp.getBuyFee();
            fee = buyFee;
            // The fee is a fraction, so 0.01 shows as "1.0%". With no saved settings, fee stays 0
            // and the commission view keeps its layout text.
            commissionView.setText(buyFee*100+"%");
        }
        // Both requests hand their results to callback objects rather than returning them here.
        loadRate();
        loadOrders();
    }

    private void setListeners(){
        actionBar.setLeftListener(new BuyExpressBackListener(this));
        actionBar.setRightIcon(R.drawable.deal_refresh, new BuyExpressRefreshListener(this));
        moneyInput.addTextChangedListener(new BuyExpressMoneyWatcher(this));
        submitButton.setOnClickListener(new BuyExpressClickListener(this));
        moreLayout.setOnClickListener(new BuyExpressMoreListener(this));
    }

    /**
     * Keeps the rate for later estimates and recomputes the SAK figure at once, since an amount
     * already typed was estimated with the old rate.
     */
    void showRate(float rate) {
        this.rate = rate;
        String rateText = String.format(getString(R.string.deal_rate), this.rate+"");
        rateView.setText(rateText);
        updateSakNumber();
    }

    final void updateSakNumber() {
        String sakText = computeSakText();
        numberView.setText(String.format(getString(R.string.pay_convert_to_sak), sakText));
    }

    /**
     * Empty input counts as 0. A rate of zero or below, as before showRate has run, gives 0
     * instead of dividing. For example, 100 RMB at rate 6.5 gives 15.384615, which is handed to
     * AmountParser for 4 decimals.
     */
    private String computeSakText() {
        String moneyIn = moneyInput.getText().toString();
        float moneyInRmb = 0;
        if (!TextUtils.isEmpty(moneyIn)) {
            moneyInRmb = AmountParser.parse(this, moneyIn);
        }
        float rate = this.rate;
        float sakNumber = 0.0f;
        if (rate > 0) {
            sakNumber = moneyInRmb / rate;
        }
        return AmountParser.format(sakNumber + "", 4);
    }

    final void loadRate() {
        // 加载 汇率
        SakApi.getSakRate(this, true, new BuyExpressRateCallback(this));
    }

    /**
     * Amount plus the buy fee: with fee 0.01, "100" becomes 101.
     */
    private float withFee(String money) {
        return AmountParser.parse(this, money) * (1f + fee);
    }

    void buy(String money, String pwd) {
        // 检查 是否 余额不足
        if (balance >= 0 && withFee(money) > balance) {
            LoadingHelper.showToast(this, R.string.deal_no_money);
            return;
        }
        TradeApi.placeSimpleOrder(this, money, pwd, new BuyExpressBuyCallback(this));
    }

    final void loadBalance() {
        TradeApi.getBalance(this, new BuyBalanceCallback(this));
    }

    final void loadOrders() {
        // Asks for page 1 of list type 3 with no loading dialog, the same type that
        // ExpressOrderListActivity pages through.
        TradeApi.getOrderList(this, 3, 1, false, new BuyExpressOrderCallback(this));
    }

    /**
     * Walks the children from last to first, so removing one does not shift those still to visit.
     * The row with id title_row is kept, and every child is cast to TableRow.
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
     * Clears first so each reload replaces the rows; a null response, data or list leaves only the
     * header.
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
        // Cancelled orders are drawn in the semi-transparent colour and all others in the history
        // colour.
        if (order.is_cancelled) {
            color = getResources().getColor(R.color.common_semi_trans_black);
        } else {
            color = getResources().getColor(R.color.deal_history_sell);
        }
        // One shared params object gives each of the six cells a width of 90 dp.
        TableRow.LayoutParams params = new TableRow.LayoutParams(DensityUtils.dpToPx(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(createCell(order.status, color), params);
        row.addView(createCell(order.cny_lock, color), params);
        row.addView(createCell(order.price, color), params);
        row.addView(createCell(order.sak_number, color), params);
        row.addView(createCell(order.cny_jine, color), params);
        Calendar calendar = Calendar.getInstance();
        // created is in seconds; multiplying by 1000L in long arithmetic gives milliseconds for
        // Calendar. The pattern puts date and time on two lines of one cell.
        calendar.setTimeInMillis(order.created * 1000L);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss").format(calendar.getTime());
        row.addView(createCell(dateStr, color), params);
        TableLayout.LayoutParams rowParam =
                new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1 dp top margin separates each added row from the one above.
        rowParam.topMargin = DensityUtils.dpToPx(this, 1);
        table.addView(row, rowParam);
    }

    /**
     * Single-argument setTextSize is in sp, so the text scales with the user's font setting.
     */
    private TextView createCell(String text, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        return tv;
    }
}
