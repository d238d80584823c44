package com.braviza.finance.view;

import android.database.DataSetObserver;

/**
 * Rebuilds the pager's pages when its adapter's data changes.
 */
class PagerDataObserver extends DataSetObserver
{
    final LoopViewPager pager;

    PagerDataObserver(LoopViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onChanged()
    {
        // Every notifyDataSetChanged drops and rebuilds all the pager's pages.
        pager.dataSetChanged();
    }
}
