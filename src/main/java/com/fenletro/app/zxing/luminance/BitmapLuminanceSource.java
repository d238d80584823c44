/*
 * Adapts an Android Bitmap for ZXing decoding by turning each pixel into one 8-bit luminance
 * value, once, in the constructor. getRow copies a single row out of that array, while getMatrix
 * returns the array itself, so callers share one buffer. Memory cost is width times height ints
 * during construction plus the same count of bytes kept for the object's lifetime.
 */
package com.fenletro.app.zxing.luminance;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Convert Bitmap to LuminanceSource
 */
public final class BitmapLuminanceSource extends LuminanceSource
{
    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap)
    {
        super(bitmap.getWidth(), bitmap.getHeight());

        // Convert the entire image to a greyscale array up front.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // All pixels are read at once, e.g. a 1000x1000 bitmap needs one million ints here.
        int[] pixels = new int[width * height];
        // The stride equals the width, so pixel (x, y) lands at index y * width + x, the same
        // layout the luminance array uses.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        luminances = new byte[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int pixel = pixels[y * width + x];
                // Channels are unpacked from ARGB ints; alpha is ignored.
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // For grey pixels both branches give the same value, since (r+r+r+r)>>2 equals r.
                // For a coloured pixel, e.g. r=200, g=100, b=40, the result is 440>>2 = 110.
                // Values above 127 are stored as negative Java bytes.
                if (r == g && g == b)
                {
                    // Image is already greyscale, so pick any channel.
                    luminances[y * width + x] = (byte) r;
                }
                else
                {
                    // Calculate luminance cheaply, favoring green.
                    luminances[y * width + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row)
    {
        // Valid rows are 0 to height-1; anything else is rejected.
        if (y < 0 || y >= getHeight())
        {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it is at least width bytes long; otherwise a new array
        // of exactly width bytes is returned.
        if (row == null || row.length < width)
        {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix()
    {
        // The internal array is returned without copying, so any change a caller makes also shows
        // up in later getRow results.
        return luminances;
    }
}
