package com.braviza.finance.activity.deal;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.SakRateResp;
import com.braviza.finance.net.ResponseCallback;

/**
 * Shows the rate only from a successful reply; failures are left to the base callback.
 */
class BuyExpressRateCallback extends ResponseCallback {

	final BuyExpressActivity activity;

	BuyExpressRateCallback(BuyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse resp) {
		super.onSuccess(resp);
		// The rate is not cached; a failed load keeps the last one shown.
		activity.showRate(((SakRateResp) resp).getRate());
	}
}
