package com.braviza.finance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braviza.finance.activity.account.KickOutActivity;

/**
 * Login, logout and kick-out: the assets tab follows the new state, and a kick-out opens the
 * screen that tells the user why.
 */
class HomeReceiver extends BroadcastReceiver {

	private final HomeActivity activity;

	HomeReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only kick-out opens another screen; every action, kick-out included, then refreshes the
		// assets tab.
		if ("com.braviza.finance.kickOut".equals(intent.getAction())) {
			Intent kickOut = new Intent(activity, KickOutActivity.class);
			// Passes the broadcast's message on under the same "content" key.
			kickOut.putExtra("content", intent.getStringExtra("content"));
			activity.startActivity(kickOut);
		}
		activity.refreshProperty();
	}
}
