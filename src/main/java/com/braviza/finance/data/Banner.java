/*
 * Banner entry ordered by ascending sequence; compareTo casts its argument, so it compares only
 * with other Banners.
 */
package com.braviza.finance.data;

public class Banner implements Comparable {
    public String title;
    public String banner_url;
    public String link_url;
    public int sequence;


    @Override
    public int compareTo(Object another) {
        return sequence - ((Banner) another).sequence;
    }
}
