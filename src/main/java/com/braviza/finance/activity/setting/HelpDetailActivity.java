/*
 * Builds the help page at runtime from intent extras: the action bar takes the title, and each
 * DetailItem adds one or two TextViews to a layout, in list order.
 */
package com.braviza.finance.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.DetailItem;
import com.braviza.finance.view.ActionBar;

import java.util.ArrayList;

/**
 * Help page: the title from the "title" extra and one paragraph per DetailItem of "detail_list".
 * An item with an empty title shows only its content.
 */
public class HelpDetailActivity extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail);

		ActionBar actionBar = getView(R.id.action_bar);
		actionBar.setTitle(getIntent().getStringExtra("title"));

		LinearLayout detailLayout = getView(R.id.detail_layout);
		// The caller must put an ArrayList of DetailItem under "detail_list"; if the extra is
		// missing, the loop below gets null and throws.
		ArrayList<DetailItem> items =
				(ArrayList<DetailItem>) getIntent().getSerializableExtra("detail_list");
		for (DetailItem item : items) {
			if (!TextUtils.isEmpty(item.title)) {
				// Titles are drawn at 18 sp and contents at 15 sp, so each heading stands above
				// its paragraph.
				addText(detailLayout, item.title, 18);
			}
			addText(detailLayout, item.content, 15);
		}
	}

	/**
	 * setTextSize with a single argument takes scaled pixels, so the sizes follow the user's
	 * font-size setting.
	 */
	private void addText(LinearLayout layout, String text, int sizeSp) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(sizeSp);
		textView.setTextColor(getResources().getColor(R.color.common_text));
		layout.addView(textView);
	}
}
