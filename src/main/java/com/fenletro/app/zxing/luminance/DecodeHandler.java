package com.fenletro.app.zxing.luminance;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/** Decodes preview frames on the decode thread and tells the capture handler what it found. */
final class DecodeHandler extends Handler
{

    private final CaptureActivityHandler captureHandler;
    /**
     * Used only on the decode thread, so it is never shared between threads.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(Looper looper, CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints)
    {
        super(looper);
        this.captureHandler = captureHandler;
        // The hints are set once and reused for every frame that decodeWithState reads.
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message)
    {
        // obj is the frame, arg1 and arg2 its width and height. The luminance plane comes first in
        // the YUV frame, and the whole frame is searched.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj,
                message.arg1, message.arg2, 0, 0, message.arg1, message.arg2, false);
        Result result = null;
        try
        {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        }
        catch (ReaderException e)
        {
            // No code in this frame: the capture handler asks for the next one.
        }
        finally
        {
            // Runs after every frame, whether or not it held a code.
            reader.reset();
        }
        int what = result == null ? CaptureActivityHandler.DECODE_FAILED : CaptureActivityHandler.DECODE_SUCCEEDED;
        // On failure obj is null. On success it carries the Result that the capture handler casts.
        Message.obtain(captureHandler, what, result).sendToTarget();
    }
}
