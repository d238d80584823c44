/*
 * Account tab screen showing the profile, cash and Sak balances with their frozen amounts, loan
 * amounts and investment figures, plus entries for recharge, borrow, withdraw, invite and
 * settings. Login state is read from the cached AccountResp on every onResume, and when logged out
 * a mask covers the screen and swallows touches. When logged in, cached balances are painted
 * first, then TradeApi.getBalance refreshes them through BalanceCallback into showBalance.
 * showBalance also tags loanLayout with whether any loan exists, and LoanInvestListener reads that
 * tag.
 */
package com.braviza.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.base.BaseFragment;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.util.AmountParser;
import com.braviza.finance.view.ActionBar;

public class PropertyFragment extends BaseFragment
{
    private ActionBar actionBar;

    private RelativeLayout profileLayout;
    private ImageView headerImage;
    private TextView userIdText;
    private TextView userNameText;

    private TextView rechargeText;
    private TextView borrowText; // borrow money
    private TextView cashText;

    private TextView rmbPropertyText;
    private TextView rmbFreezeText;
    private TextView sakPropertyText;
    private TextView sakFreezeText;

    private RelativeLayout loanLayout;
    private ImageView loanArrow;
    private TextView loanRmbText;
    private TextView loanSakText;

    private TextView currentRepayRateText;
    private TextView totalRepayText;
    private TextView annualRepayText;

    private RelativeLayout inviteCodeLayout;
    private TextView inviteCodeText;

    /**
     * The mask covers the content while logged out. BlockTouchListener makes it consume touches,
     * and maskLoginText leads to LoginActivity.
     */
    private RelativeLayout maskLayout;
    private TextView maskLoginText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_property, container, false);
        // Views are bound before listeners are attached. The account is loaded in onResume instead
        // of here, so returning from login or other screens refreshes it.
        bindViews(v);
        setupActionBar();
        setListeners();
        return v;
    }

    private void bindViews(View v)
    {
        actionBar = (ActionBar) getViewIn(v, R.id.action_bar);

        profileLayout = (RelativeLayout) getViewIn(v, R.id.profile);
        headerImage = (ImageView) getViewIn(profileLayout, R.id.header);
        userIdText = (TextView) getViewIn(profileLayout, R.id.id);
        userNameText = (TextView) getViewIn(profileLayout, R.id.name);

        rechargeText = (TextView) getViewIn(v, R.id.recharge);
        borrowText = (TextView) getViewIn(v, R.id.borrow);
        cashText = (TextView) getViewIn(v, R.id.cash);

        rmbPropertyText = (TextView) getViewIn(v, R.id.rmb_property);
        rmbFreezeText = (TextView) getViewIn(v, R.id.rmb_freeze);
        sakPropertyText = (TextView) getViewIn(v, R.id.sak_property);
        sakFreezeText = (TextView) getViewIn(v, R.id.sak_freeze);

        loanLayout = (RelativeLayout) getViewIn(v, R.id.loan_layout);
        loanArrow = (ImageView) getViewIn(v, R.id.loan_arrow);
        loanRmbText = (TextView) getViewIn(v, R.id.loan_rmb);
        loanSakText = (TextView) getViewIn(v, R.id.loan_sak);

        currentRepayRateText = (TextView) getViewIn(v, R.id.current_repay_rate);
        totalRepayText = (TextView) getViewIn(v, R.id.total_repay);
        annualRepayText = (TextView) getViewIn(v, R.id.annual_repay);

        inviteCodeLayout = (RelativeLayout) getViewIn(v, R.id.invite_code_layout);
        inviteCodeText = (TextView) getViewIn(v, R.id.invite_code);

        maskLayout = (RelativeLayout) getViewIn(v, R.id.mask);
        maskLoginText = (TextView) getViewIn(v, R.id.mask_login);
    }

    private void setupActionBar()
    {
        actionBar.setTitle(R.string.property_my_property);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the login state and balances are re-read each time the fragment
        // comes back.
        loadAccount();
    }

    private void loadAccount()
    {
        AccountResp resp = BaseResponse.load(getActivity(), AccountResp.class);
        // A null cache and an empty account both count as logged out.
        boolean hasLogin = resp != null && !resp.isEmpty();
        setLoggedIn(hasLogin);
        if (hasLogin) {
            // Profile fields are filled only when logged in; when logged out the views keep their
            // last values under the mask.
            AccountApi.loadImage(getActivity(), headerImage, resp.getHeader());
            // The user id is prefixed with "ID:", e.g. 1024 shows as ID:1024.
            userIdText.setText("ID:" + resp.getUserId());
            userNameText.setText(resp.getMobile());
        }
    }

    /**
     * The early return guards calls made before bindViews has run, when maskLayout is still null.
     */
    public void setLoggedIn(boolean loggedIn)
    {
        if (maskLayout == null)
        {
            return;
        }

        if (loggedIn)
        {
            maskLayout.setVisibility(View.GONE);

            // The details entry is attached only here. The logged-out branch uses INVISIBLE, which
            // hides the right item but keeps its space in the bar.
            actionBar.setRightTextRes(R.string.pay_detail, new MyDetailsListener(this));
            // Loading the balance here means every switch to logged in also refreshes the figures.
            loadBalance();
        }
        else
        {
            maskLayout.setVisibility(View.VISIBLE);
            actionBar.setRightVisible(View.INVISIBLE);
        }
    }

    private void setListeners()
    {
        actionBar.setLeftTextRes(R.string.setting, new SettingListener(this));

        profileLayout.setOnClickListener(new ProfileListener(this));
        rechargeText.setOnClickListener(new RechargeListener(this));
        borrowText.setOnClickListener(new BorrowListener(this));

        cashText.setOnClickListener(new WithdrawListener(this));
        loanLayout.setOnClickListener(new LoanInvestListener(this));
        inviteCodeLayout.setOnClickListener(new InviteListener(this));
        // A touch listener, not a click listener, so the mask blocks taps, drags and long presses
        // aimed at the views beneath it.
        maskLayout.setOnTouchListener(new BlockTouchListener(this));

        maskLoginText.setOnClickListener(new LoginListener(this));
    }

    private void loadBalance()
    {
        // The cached balance is shown immediately; showBalance ignores null.
        BalanceResp resp = BaseResponse.load(getActivity(), BalanceResp.class);
        showBalance(resp);

        // Login is checked again from the cache before the network request is sent.
        AccountResp accountResp = BaseResponse.load(getActivity(), AccountResp.class);
        boolean hasLogin = accountResp != null && !accountResp.isEmpty();
        if (hasLogin)
        {
            TradeApi.getBalance(getActivity(), new BalanceCallback(this));
        }
    }

    void showBalance(BalanceResp resp)
    {
        if (resp != null)
        {
            // Balance strings are displayed exactly as received; only the two loan values are
            // parsed into numbers.
            rmbPropertyText.setText(resp.getCnyBalance());
            rmbFreezeText.setText(resp.getCnyLock());
            sakPropertyText.setText(resp.getSakBalance());
            sakFreezeText.setText(resp.getSakLock());

            String rmbLoanStr = resp.getLoanCny();
            String sakLoanStr = resp.getLoanSak();
            loanRmbText.setText(rmbLoanStr);
            loanSakText.setText(sakLoanStr);

            // AmountParser converts the loan strings to floats. The 1e-05 threshold treats tiny
            // leftovers as no loan, e.g. 0.000001 counts as zero while 0.01 counts as a loan.
            float rmbLoan = AmountParser.parse(getActivity(), rmbLoanStr);
            float sakLoan = AmountParser.parse(getActivity(), sakLoanStr);
            boolean hasLoan = rmbLoan > 1e-05 || sakLoan > 1e-05;
            if (hasLoan)
            {
                loanArrow.setVisibility(View.VISIBLE);
                // LoanInvestListener reads this Boolean tag to decide whether tapping the loan row
                // opens LoanInvestActivity; the arrow shows the same state.
                loanLayout.setTag(true);
            }
            else
            {
                loanArrow.setVisibility(View.INVISIBLE);
                loanLayout.setTag(false);
            }

            currentRepayRateText.setText(resp.getInvestRate());
            totalRepayText.setText(resp.getInvestAmount());
            annualRepayText.setText(resp.getAnnualRate());
        }
    }
}
