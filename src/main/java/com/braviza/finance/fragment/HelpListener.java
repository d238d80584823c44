/*
 * Opens HelpDetailActivity with a help page about Sak. The page is built as a one-item DetailItem
 * list whose content is the intro string, and it is titled from a separate resource.
 */
package com.braviza.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.activity.setting.HelpDetailActivity;
import com.braviza.finance.data.DetailItem;

import java.util.ArrayList;

class HelpListener implements View.OnClickListener
{
    final DealFragment dealFragment;

    HelpListener(DealFragment dealFragment)
    {
        this.dealFragment = dealFragment;
    }

    @Override
    public void onClick(View v)
    {
        // The list is an ArrayList so it goes into the Intent as a Serializable extra, which means
        // every DetailItem in it must be serializable too.
        ArrayList<DetailItem> details = new ArrayList<>();

        DetailItem item = new DetailItem();
        // The item's title is left empty; the page title travels separately in the "title" extra.
        item.title = "";
        item.content = dealFragment.getString(R.string.help_sak_intro);
        details.add(item);

        Intent intent = new Intent(dealFragment.getActivity(), HelpDetailActivity.class);
        intent.putExtra("title", dealFragment.getString(R.string.help_what_is_sak));
        intent.putExtra("detail_list", details);
        dealFragment.startActivity(intent);
    }
}
