/*
 * Trading tab screen showing the latest Sak ticker price and time, a K-line trend chart, and a
 * message entry with an unread badge in the action bar. Each load method first paints cached data
 * from BaseResponse.load, then makes a network request whose callback repaints the same views.
 * Listeners in this package call its package-private load, dialog and openDealActivity methods,
 * and read actionBar and trendView directly. Views must be bound in onCreateView before any load
 * or listener runs.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.activity.deal.DealActivity;
import com.braviza.finance.api.MessageApi;
import com.braviza.finance.api.SakApi;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.base.BaseFragment;
import com.braviza.finance.data.MessageTime;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.SakTickerResp;
import com.braviza.finance.data.response.tx.KLineResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.view.ActionBar;
import com.braviza.finance.view.AreaView;
import com.braviza.finance.view.ConfirmDialog;

public class DealFragment extends BaseFragment
{
    /**
     * Package-private so RefreshListener can start the refresh spinner on it.
     */
    ActionBar actionBar;

    private TextView priceText;
    private TextView timeText;
    /**
     * Package-private because KLineCallback sets its data source directly.
     */
    AreaView trendView;

    private TextView buyText;
    private TextView sellText;
    private TextView buyExpressText;

    private RelativeLayout knowSharkLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_deal, container, false);

        // The order matters. setupViews starts loads that write into the bound views, and
        // setListeners needs actionBar already bound.
        bindViews(v);
        setupViews();
        setListeners();
        return v;
    }

    private void bindViews(View v)
    {
        actionBar = (ActionBar) getViewIn(v, R.id.action_bar);
        priceText = (TextView) getViewIn(v, R.id.price);
        timeText = (TextView) getViewIn(v, R.id.time);
        trendView = (AreaView) getViewIn(v, R.id.trend);
        buyText = (TextView) getViewIn(v, R.id.buy);
        sellText = (TextView) getViewIn(v, R.id.sell);
        buyExpressText = (TextView) getViewIn(v, R.id.buy_express);
        knowSharkLayout = (RelativeLayout) getViewIn(v, R.id.know_shark_layout);
    }

    private void setupViews()
    {
        actionBar.setTitle(R.string.home_tab_deal);

        // Hardware layers need API 11 (Honeycomb). Older devices keep the default layer type for
        // the chart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            trendView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        loadTicker();
        loadKLine();
        loadMessageTime();
    }

    final void loadTicker()
    {
        // The cached ticker is shown first so a price appears before the network reply; showTicker
        // ignores a null cache.
        SakTickerResp resp = BaseResponse.load(getActivity(), SakTickerResp.class);
        showTicker(resp);

        // This callback replaces the cached price and time once the server answers.
        SakApi.getSakTicker(getActivity(), false, new ResponseCallback()
        {
            @Override
            public void onSuccess(BaseResponse response)
            {
                super.onSuccess(response);
                SakTickerResp resp = (SakTickerResp) response;
                showTicker(resp);
            }
        });
    }

    final void loadKLine()
    {
        // The cached K-line is drawn only when present. KLineCallback redraws on success; on
        // failure the cached chart stays.
        KLineResp resp = BaseResponse.load(getActivity(), KLineResp.class);
        if (resp != null) {
            trendView.setDataSource(resp.getKLine());
        }

        TradeApi.getKLine(getActivity(), new KLineCallback(this));
    }

    private void showTicker(SakTickerResp resp)
    {
        if (resp != null)
        {
            // The price is formatted with two decimals in the default locale, e.g. 12.3456 shows
            // as 12.35.
            priceText.setText(String.format("%.2f", resp.getTicker()));
            timeText.setText(resp.getTime(getActivity()));
        }
    }

    final void loadMessageTime()
    {
        MessageTime messageTime = BaseResponse.load(getActivity(), MessageTime.class);
        // Falls back to 0 when no MessageTime was stored. MessageBadgeCallback refreshes the badge
        // once the request succeeds.
        long accessTime = 0;
        if (messageTime != null)
        {
            accessTime = messageTime.ts;
        }

        MessageApi.requestMessageList(getActivity(), accessTime, new MessageBadgeCallback(this));
    }

    final void updateMessageBadge()
    {
        // Any positive unread count shows the red point; a count of zero or less shows the plain
        // label.
        long count = MessageApi.countUnreadMessages();
        if (count > 0)
        {
            actionBar.setLeftTextWithRedPoint(R.string.deal_message, messageListener);
        }
        else
        {
            actionBar.setLeftTextRes(R.string.deal_message, messageListener);
        }
    }

    /**
     * A field initializer runs during construction, so this listener already exists when
     * updateMessageBadge or onActivityResult use it.
     */
    View.OnClickListener messageListener = new MessageListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that both MessageEntryListener and MessageListener use to open
        // MessageActivity.
        if (requestCode == 100)
        {
            // The plain label is set first to clear the red point, then the badge is recomputed
            // from the current unread count.
            actionBar.setLeftTextRes(R.string.deal_message, messageListener);
            updateMessageBadge();
        }
    }

    private void setListeners()
    {
        // The first message entry uses MessageEntryListener. Later badge updates swap in
        // messageListener, which opens the same screen with the same request code.
        actionBar.setLeftTextRes(R.string.deal_message, new MessageEntryListener(this));
        actionBar.setRightIcon(R.drawable.deal_refresh, new RefreshListener(this));

        buyText.setOnClickListener(new BuyClickListener(this));
        sellText.setOnClickListener(new SellClickListener(this));
        buyExpressText.setOnClickListener(new ExpressClickListener(this));

        knowSharkLayout.setOnClickListener(new HelpListener(this));
    }

    /**
     * DealActivity reads these extras under these keys. DealViewListener passes canDeal as false
     * when the user only wants to view.
     */
    final void openDealActivity(boolean isBuy, boolean canDeal, int buyPrice, int sellPrice)
    {
        Intent intent = new Intent(getActivity(), DealActivity.class);
        intent.putExtra("isBuy", isBuy);
        intent.putExtra("canDeal", canDeal);
        intent.putExtra("buyPrice", buyPrice);
        intent.putExtra("sellPrice", sellPrice);
        startActivity(intent);
    }

    /**
     * The cancel button opens DealActivity in view mode. The buy-express confirm button appears
     * only for a buy and is hidden for a sell.
     */
    final void showBuyDialog(String title, String info, boolean isBuy, int buyPrice, int sellPrice)
    {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitleText(title);
        dialog.setMessage(info);
        dialog.setCancelText(getActivity().getString(R.string.deal_view));
        dialog.setCancelListener(new DealViewListener(this, dialog, isBuy, buyPrice, sellPrice));

        if (isBuy)
        {
            dialog.setConfirmText(getActivity().getString(R.string.deal_buy_express));
            dialog.setConfirmListener(new BuyExpressListener(this, dialog));
        }
        else
        {
            dialog.setConfirmButtonVisible(false);
        }

        dialog.show();
    }

    /**
     * Unlike showBuyDialog, cancel here only dismisses the dialog, and confirm always leads to
     * BuyExpressActivity.
     */
    void showExpressDialog(String title, String info)
    {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitleText(title);
        dialog.setMessage(info);

        dialog.setCancelText(getActivity().getString(R.string.cancel));
        dialog.setCancelListener(new DismissListener(this, dialog));

        dialog.setConfirmText(getActivity().getString(R.string.deal_buy_express));
        dialog.setConfirmListener(new BuyExpressConfirmListener(this, dialog));

        dialog.show();
    }
}
