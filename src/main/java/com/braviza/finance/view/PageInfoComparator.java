/*
 * Comparator for sorting LoopViewPager.PageInfo records.
 */
package com.braviza.finance.view;

import java.util.Comparator;

/**
 * Orders pages by position.
 */
final class PageInfoComparator implements Comparator<LoopViewPager.PageInfo>
{
   @Override
   public final int compare(final LoopViewPager.PageInfo lhs, final LoopViewPager.PageInfo rhs) {
      // A negative result puts lhs first, e.g. positions 2 and 5 give -3.
      return lhs.position - rhs.position;
   }
}
