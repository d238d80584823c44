/*
 * Receives the TradeApi.getKLine reply and writes its K-line data straight into DealFragment's
 * trendView, replacing any cached chart.
 */
package com.braviza.finance.fragment;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.KLineResp;
import com.braviza.finance.net.ResponseCallback;

class KLineCallback extends ResponseCallback
{
    final DealFragment fragment;

    KLineCallback(DealFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response)
    {
        super.onSuccess(response);

        KLineResp resp = (KLineResp) response;
        fragment.trendView.setDataSource(resp.getKLine());
    }

    /**
     * On failure it only defers to the base class, so the cached chart drawn by loadKLine stays on
     * screen.
     */
    @Override
    public void onFailure(String status, String errMsg)
    {
        super.onFailure(status, errMsg);
    }
}
