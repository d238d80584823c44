package com.braviza.finance.data;

/**
 * Bound bank card as the server reports it: card number, logo URL, bank name and card type.
 */
public class Bank {
    /**
     * Plain strings as sent; nothing here checks or formats them.
     */
    public String accNo;
    public String bankLogo;
    public String bankName;
    public String bankCardType;
}
