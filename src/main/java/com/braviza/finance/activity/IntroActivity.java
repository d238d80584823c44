package com.braviza.finance.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.Settings;

/**
 * First-use guide: three pages, the last one with the start button. Being shown once marks the
 * app as used, so the splash goes straight home next time.
 */
public class IntroActivity extends BaseActivity {

	View startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		ViewPager pager = getView(R.id.intro_pager);
		startButton = getView(R.id.start_button);
		// The page count comes from this array, so adding a drawable adds a page.
		pager.setAdapter(new IntroPagerAdapter(this, new int[]{R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3}));
		pager.setOnPageChangeListener(new IntroPageChangeListener(this));
		startButton.setOnClickListener(new StartHomeClickListener(this));

		// Written on create rather than on the start button, so leaving the guide early still
		// skips it on the next launch.
		Settings settings = new Settings();
		settings.alreadyUse = true;
		settings.save(this);
	}
}
