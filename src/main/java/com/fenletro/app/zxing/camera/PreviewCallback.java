package com.fenletro.app.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/** Passes one preview frame on to the handler that asked for it. */
final class PreviewCallback implements Camera.PreviewCallback {

	private final CameraManager manager;
	private Handler handler;
	private int what;

	PreviewCallback(CameraManager manager) {
		this.manager = manager;
	}

	/**
	 * Arms a single delivery: the next frame goes to this handler as message what, and later
	 * frames are dropped until this is called again.
	 */
	void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		// One frame per request: the handler asks again when it wants the next one.
		if (handler != null) {
			Point size = manager.getFrameSize();
			// arg1 and arg2 carry the frame's width and height, and obj the frame bytes.
			handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
			handler = null;
		}
	}
}
