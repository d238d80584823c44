package com.braviza.finance.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for sharing.
 */
public class BitmapUtil {

    /**
     * Compresses the bitmap to PNG bytes, e.g. a share thumbnail; recycle frees the bitmap after.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycled only after compress has read it; the returned bytes stay valid.
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
