/*
 * Shared constants: three integer pay-type codes and three string verification-code kinds, each a
 * fixed value.
 */
package com.braviza.finance.data;

public class Constants {
    public static final int PAY_TYPE_BUSINESS = 0x01;
    public static final int PAY_TYPE_SHARK = 0x02;
    public static final int PAY_TYPE_PHONE = 0x03;

    public static final String VERIFY_CODE_REG = "reg";
    public static final String VERIFY_CODE_RESET = "reset";
    public static final String VERIFY_CODE_AUTH = "auth";
}
