package com.braviza.finance.data;

/**
 * Real-name details: the holder's name, the ID number and the verified-name text shown to the user.
 */
public class NameAuth {
    public String cardName;
    public String cardNo;
    public String nameAuth;
}
