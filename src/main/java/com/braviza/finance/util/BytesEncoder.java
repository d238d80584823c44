package com.braviza.finance.util;

import android.util.Base64;

/**
 * Text form of the request signature: Base64 on one line.
 */
public class BytesEncoder {

    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }
}
