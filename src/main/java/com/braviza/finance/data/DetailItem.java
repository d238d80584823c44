package com.braviza.finance.data;

import java.io.Serializable;

/**
 * One titled paragraph of a help page. It travels in an intent extra, so it stays serializable.
 */
public class DetailItem implements Serializable {
    /**
     * A null or empty title leaves the heading out; content always shows.
     */
    public String title;
    public String content;
}
