/*
 * Checks the scan screen under Robolectric. A QR code from a camera frame or an album image must
 * finish the screen with RESULT_OK and the code's text as the "result" extra. An album image or
 * uri with no code must show the scan_failed toast, the left action bar button must cancel,
 * pausing must release the camera and resuming must open a new one, and five idle minutes must
 * finish the screen. Native graphics mode gives bitmaps real pixels, so the QR images can be
 * drawn, saved as PNG and decoded.
 */
package com.braviza.finance.activity;

import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.braviza.finance.R;
import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

/** The scan screen: a QR code from the camera or the album comes back as the "result" extra. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * Kept so that tests can pause and resume the screen, and tearDown can finish its lifecycle.
     */
    private ActivityController<ScanActivity> controller;
    private ScanActivity activity;

    @Before
    public void setUp() throws Exception {
        // The device plays the raw beep as a 100 ms sound.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup creates, starts and resumes the screen; the idle test counts its five minutes from
        // here.
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle, so whatever the resumed screen opened is closed before
        // the next test builds its own.
        controller.pause().stop().destroy();
    }

    /** The device makes the preview surface, which Robolectric never does by itself. */
    private Camera surfaceReady() {
        // Each callback the screen registered on the holder is told the surface exists; that is
        // where the camera gets opened and the preview started.
        SurfaceView view = activity.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        // The manager has no getter for its camera, so the private field is read.
        return ReflectionHelpers.getField(CameraManager.get(), "camera");
    }

    private static BitMatrix qr(String text, int side) throws Exception {
        // Encodes the text as a side by side matrix, in which code.get(x, y) true means a dark
        // pixel.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    }

    @Test
    public void cameraFrameWithQrCodeBeepsVibratesAndReturnsText() throws Exception {
        Camera camera = surfaceReady();
        Point size = CameraManager.get().getFrameSize();
        // An NV21 frame holds width times height luminance bytes, then half as many chroma bytes,
        // so 3/2 bytes per pixel; a 640 by 480 frame, for example, needs 460800.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // 255 is white in the luminance plane, so the frame starts blank and a white margin
        // surrounds the code.
        Arrays.fill(frame, (byte) 255);
        BitMatrix code = qr("wallet:0xab12", 400);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // The code's pixel (x, y) goes to row y+40, column x+120, and the row stride is
                // the frame width, so the frame must be at least 520 wide and 440 high.
                frame[(y + 40) * size.x + x + 120] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The shadow camera delivers the frame to the one-shot callback the manager set, which
        // hands it to the decode thread. waitFor idles the main looper until the decoded result
        // has finished the screen.
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("wallet:0xab12", shadow.getResultIntent().getStringExtra("result"));
        MediaPlayer beep = ReflectionHelpers.getField(activity, "beepPlayer");
        // Success also starts the beep player and vibrates for 200 ms.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());
        assertEquals(200, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    /** Taps album, checks the picker, and answers it with the uri. */
    private void pickFromAlbum(Uri uri) {
        activity.findViewById(R.id.album).performClick();
        // The album tap must start a pick for a result with request code 100. receiveResult
        // answers it as if the user had chosen the uri.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Picks a new gallery image of the bitmap. */
    private void pickFromAlbum(Bitmap image) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "code.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting a row in the shadow media store gives a content uri that the screen's resolver
        // can open.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless and ignores the quality, so every pixel of the code survives.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromAlbum(uri);
    }

    @Test
    public void albumImageWithQrCodeReturnsText() throws Exception {
        BitMatrix code = qr("wallet:0xcd34", 600);
        Bitmap image = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 600; x++) {
                image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        pickFromAlbum(image);

        // The asserts follow at once, with no looper idling, because the album result reaches
        // finish within receiveResult.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("wallet:0xcd34", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void albumImageWithoutQrCodeToastsAndReturnsNothing() throws Exception {
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // An all-white image holds no code to find.
        image.eraseColor(Color.WHITE);
        pickFromAlbum(image);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.scan_failed), ShadowToast.getTextOfLatestToast());
        // A failed scan still finishes the screen, but it sets no result, so the caller sees
        // RESULT_CANCELED and no intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void albumUriWithoutRowToastsFailure() {
        // No row 999 was inserted, so the uri names an image that cannot be read.
        pickFromAlbum(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999"));

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.scan_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelReturnsCanceled() {
        activity.findViewById(R.id.actionbar_left_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void pauseClosesCameraAndResumeReopensIt() {
        Camera first = surfaceReady();
        assertTrue(shadowOf(first).isPreviewing());
        // Pausing must release the camera that the surface callback opened.
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        // Resume must open a new camera and restart the preview without the surface being created
        // again.
        Camera second = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertNotSame(first, second);
        assertTrue(shadowOf(second).isPreviewing());
    }

    @Test
    public void idleScreenClosesAfterFiveMinutes() {
        // Four simulated minutes leave the screen open, and the fifth reaches the idle limit.
        // Nothing in between restarts the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(activity.isFinishing());
    }
}
