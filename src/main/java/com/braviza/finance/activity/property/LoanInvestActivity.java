/*
 * Loan investment summary screen. onCreate finds the views, sets the title and requests loan info,
 * then wires the action-bar and button listeners. Three server calls start here through TradeApi,
 * each with its own callback: loan info on create, a buy/sell request with a type, and a
 * repayment.
 */
package com.braviza.finance.activity.property;

import android.os.Bundle;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.view.ActionBar;

/**
 * show loan sum invest.
 */
public class LoanInvestActivity extends BaseActivity {

    private ActionBar actionBar;

    TextView rmbView;
    TextView sakView;
    TextView profitView;
    TextView buySellView;
    TextView repaymentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_invest);
        initViews();
        initData();
        bindListeners();
    }


    private void initViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        rmbView = (TextView) getView(R.id.loan_rmb);
        sakView = (TextView) getView(R.id.loan_sak);
        profitView = (TextView) getView(R.id.loan_profit);
        buySellView = (TextView) getView(R.id.buy_sell);
        repaymentView = (TextView) getView(R.id.repayment);
    }

    private void initData() {
        actionBar.setTitle(R.string.property_my_borrow);
        loadLoanInfo();
    }

    /**
     * Listeners are bound after initData, so the loan-info request is already sent before any
     * button can be tapped.
     */
    private void bindListeners() {
        actionBar.setLeftListener(new LoanInvestBackListener(this));
        actionBar.setRightTextRes(R.string.my_borrow_request_desc, new LoanInvestRequestListener(this));
        buySellView.setOnClickListener(new LoanInvestBuySellListener(this));
        repaymentView.setOnClickListener(new LoanInvestRepaymentListener(this));
    }

    private void loadLoanInfo() {
        // load loan.
        TradeApi.getLoanInvestInfo(this, new LoanInvestInfoCallback(this));
    }


    /**
     * type is passed unchanged to TradeApi.requestLoanInvest, and LoanInvestMsgCallback handles
     * the reply.
     */
    final void loadBuySell(int type) {
        TradeApi.requestLoanInvest(this, type, new LoanInvestMsgCallback(this));
    }

    /**
     * No arguments beyond the activity are needed. LoanInvestDoneCallback handles the repayment
     * reply.
     */
    final void loadRepayment() {
        TradeApi.repayLoan(this, new LoanInvestDoneCallback(this));
    }
}
