package com.braviza.finance.util;

import android.content.Context;

import java.math.BigDecimal;

/**
 * Reads and writes the amounts typed by the user or sent by the server as strings.
 */
public class AmountParser {

    /**
     * Empty, null or malformed text counts as 0, so callers never need a try block.
     */
    public static float parse(Context context, String text) {
        try {
            // Null text throws inside the try and gives 0; "NaN" or "Infinity" parse and come back
            // as they are.
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Exactly decimals digits after the point, cut rather than rounded, with '.' in every locale.
     * For example "6.5" gives "6.50" and "15.384615" with 4 gives "15.3846"; malformed text
     * counts as 0, as in parse.
     */
    public static String format(String number, int decimals) {
        BigDecimal value;
        try {
            // A comma as the decimal separator is malformed here and becomes 0.
            value = new BigDecimal(number.trim());
        } catch (Exception e) {
            value = BigDecimal.ZERO;
        }
        // ROUND_DOWN cuts toward zero, so "-1.239" with 2 gives "-1.23"; toPlainString keeps
        // "1E+3" from coming back in exponent form.
        return value.setScale(decimals, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * Cuts the digits after the first point beyond max; any other text comes back unchanged, so
     * the text watchers can compare and stop.
     */
    public static String limitDecimals(String text, int max) {
        int point = text.indexOf('.');
        // Counts the digits after the point: "1.2345" with max 2 has 4, so it becomes "1.23".
        if (point >= 0 && text.length() - point - 1 > max) {
            return text.substring(0, point + 1 + max);
        }
        return text;
    }
}
