package com.fenletro.app.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera of the scan screen (the old camera API). Opened onto the preview surface, it
 * hands single preview frames (NV21, the default preview format) to whichever handler asks.
 */
public final class CameraManager {

	/**
	 * One manager per process; it keeps the application context, so it outlives any screen.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private final PreviewCallback previewCallback = new PreviewCallback(this);
	private Camera camera;
	private Point frameSize;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	/** Makes the one manager; later calls keep it. */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** Opens the camera onto the surface unless it is open already; closeDriver releases it. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() gives null when there is no back camera, and throws RuntimeException
			// while another app holds it.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back camera");
			}
			camera.setPreviewDisplay(holder);
			// The sensor is landscape, so a portrait screen shows it turned a quarter.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Only the on-screen preview turns; the frames handed out stay landscape, so
				// frameSize keeps the sensor's width and height.
				camera.setDisplayOrientation(90);
			}
			// The parameters are not changed here, so this is the camera's default preview size.
			Camera.Size size = camera.getParameters().getPreviewSize();
			frameSize = new Point(size.width, size.height);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// A released camera no longer previews, so startPreview works after a reopen.
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/** Stops the preview; a frame asked for and not yet delivered is dropped. */
	public void stopPreview() {
		if (camera != null && previewing) {
			// Cleared before stopping, so no requested frame is delivered during or after the
			// stop.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message what, with the frame bytes as obj and
	 * its width and height as arg1 and arg2.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			// The handler is set before the callback is registered, so a frame cannot arrive with
			// none set. Each call yields at most one frame.
			previewCallback.setHandler(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** Width and height of the preview frames of the open camera. */
	public Point getFrameSize() {
		// Null until openDriver first succeeds.
		return frameSize;
	}
}
