/*
 * Plain message record; MessageDb stores it as JSON and keys rows by its id.
 */
package com.braviza.finance.data;

public class Message {
    public long id;
    public long uid;
    public String title;
    public String description;
    public String iconUrl;
    public String detailUrl;
    public long modified;
}
