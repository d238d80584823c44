/*
 * Builds the two-tab home screen: both tab fragments go into one container at start, and showTab
 * shows one, hides the other and marks the matching tab view as selected. Tab clicks, the login,
 * logout and kick-out broadcasts and the posted expert-message loader all call back into showTab,
 * refreshProperty or showExpertMessage.
 */
package com.braviza.finance.activity;

import android.app.Fragment;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.fragment.DealFragment;
import com.braviza.finance.fragment.PropertyFragment;
import com.braviza.finance.view.ConfirmDialog;

/**
 * The tab screen: the market tab and the assets tab, each with its own action bar. It shows the
 * expert message once per tag and follows the login, logout and kick-out broadcasts.
 */
public class HomeActivity extends BaseActivity {

	/**
	 * Parallel to tabs by index: tabs[i] switches to fragments[i], so both arrays must keep the
	 * same length and order.
	 */
	private Fragment[] fragments;
	private View[] tabs;
	PropertyFragment propertyFragment;
	private HomeReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		propertyFragment = new PropertyFragment();
		fragments = new Fragment[]{new DealFragment(), propertyFragment};
		tabs = new View[]{getView(R.id.home_tab_deal), getView(R.id.home_tab_property)};
		// Both fragments are added once and then only shown or hidden, so each keeps its state
		// across tab switches.
		getFragmentManager().beginTransaction()
				.add(R.id.home_content, fragments[0])
				.add(R.id.home_content, fragments[1])
				.commit();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(new HomeTabClickListener(this, i));
		}
		// Runs after the add transaction so the hide and show act on fragments already queued in
		// the manager.
		showTab(0);

		receiver = new HomeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.braviza.finance.login");
		filter.addAction("com.braviza.finance.logout");
		filter.addAction("com.braviza.finance.kickOut");
		// Registered here and unregistered in onDestroy, so broadcasts reach this screen only
		// while it exists.
		registerReceiver(receiver, filter);

		// Posting the loader defers it to a later turn of the main message loop, after onCreate
		// has returned.
		new Handler().post(new ExpertMessageLoader(this));
	}

	void showTab(int index) {
		android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Loops over fragments but also indexes tabs, which relies on the two arrays having the
		// same length.
		for (int i = 0; i < fragments.length; i++) {
			tabs[i].setSelected(i == index);
			if (i == index) {
				transaction.show(fragments[i]);
			} else {
				transaction.hide(fragments[i]);
			}
		}
		transaction.commit();
		// Switching to the assets tab re-reads the stored account so its login mask matches the
		// current state.
		if (fragments[index] == propertyFragment) {
			refreshProperty();
		}
	}

	/**
	 * The assets tab's mask follows the stored account.
	 */
	void refreshProperty() {
		AccountResp account = BaseResponse.load(this, AccountResp.class);
		propertyFragment.setLoggedIn(account != null && !account.isEmpty());
	}

	void showExpertMessage(String title, String content, String url) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(title);
		dialog.setMessage(content);
		dialog.setCancelButtonVisible(false);
		dialog.setConfirmText(getString(R.string.ok));
		dialog.setConfirmListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
