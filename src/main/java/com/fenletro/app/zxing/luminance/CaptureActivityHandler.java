package com.fenletro.app.zxing.luminance;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.braviza.finance.activity.ScanActivity;
import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The camera half of the scan screen, on the main thread: it starts the preview and sends each
 * frame to the decode thread, asking for the next frame until one holds a code, which goes to
 * ScanActivity.handleDecodeResult.
 */
public final class CaptureActivityHandler extends Handler
{

    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;

    private final ScanActivity activity;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final DecodeHandler decodeHandler;

    public CaptureActivityHandler(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet)
    {
        // Bound to the main looper whatever thread builds it, so results reach the activity on the
        // UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // Without formats from the caller only QR codes are looked for.
        if (decodeFormats == null || decodeFormats.isEmpty())
        {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        else
        {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null)
        {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The thread is started first because getLooper gives null for a thread that is not alive.
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        CameraManager.get().startPreview();
        activity.drawViewfinder();
        // This is the first request. Each later one follows a DECODE_FAILED, so at most one frame
        // is being decoded at any time.
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message.what == DECODE_SUCCEEDED)
        {
            // The activity reads only the text, so no picture of the frame is handed on.
            activity.handleDecodeResult((Result) message.obj, null);
        }
        else if (message.what == DECODE_FAILED)
        {
            // The next frame is asked for only after the last one has been tried.
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Stops the preview and waits for the decode thread to end, so no result comes after this. */
    public void quitSynchronously()
    {
        CameraManager.get().stopPreview();
        // Quit and then join. The decode thread may still post a reply for the frame it holds, so
        // removeMessages must come after the join.
        decodeThread.quit();
        try
        {
            decodeThread.join();
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        // Drops replies the decode thread posted before it ended.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
