/*
 * Handles the expert message reply and shows the message on the home screen only when it is new
 * and has some text.
 */
package com.braviza.finance.activity;

import android.text.TextUtils;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.ExpertMessageResp;
import com.braviza.finance.net.ResponseCallback;

class ExpertMessageCallback extends ResponseCallback {

	private final ExpertMessageLoader loader;
	private final ExpertMessageResp cachedMessage;

	ExpertMessageCallback(ExpertMessageLoader loader, ExpertMessageResp cachedMessage) {
		this.loader = loader;
		this.cachedMessage = cachedMessage;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		ExpertMessageResp expertMessage = (ExpertMessageResp) response;

		// A message counts as new when nothing was cached or its tag differs from the cached tag;
		// two null tags compare equal, so that case is skipped. The title or the content must be
		// non-empty.
		if (cachedMessage == null || !TextUtils.equals(cachedMessage.getTag(), expertMessage.getTag())) {
			if (!TextUtils.isEmpty(expertMessage.getTitle()) || !TextUtils.isEmpty(expertMessage.getContent())) {
				loader.activity.showExpertMessage(expertMessage.getTitle(), expertMessage.getContent(),
						expertMessage.getUrl());
			}
		}

	}
}
