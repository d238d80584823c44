/*
 * Returns the text of a QR code, read through the camera preview or from a picked image, to the
 * caller as the "result" extra with RESULT_OK. onCreate sets up the views and the camera manager.
 * onResume opens the camera once the preview surface exists and prepares the beep. onPause stops
 * the capture handler and closes the camera, and onDestroy releases the timer and the player.
 * handleDecodeResult signals the scan, sets the result and finishes; a picked image reaches it
 * from onActivityResult.
 */
package com.braviza.finance.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.luminance.BitmapLuminanceSource;
import com.fenletro.app.zxing.luminance.CaptureActivityHandler;
import com.fenletro.app.zxing.luminance.InactivityTimer;
import com.fenletro.app.zxing.view.ViewfinderView;
import com.braviza.finance.R;
import com.braviza.finance.view.ActionBar;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ScanActivity extends Activity implements SurfaceHolder.Callback {

	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;

	/**
	 * True while the preview surface exists; decides whether onResume opens the camera at once or
	 * waits for surfaceCreated.
	 */
	private boolean hasSurface;
	/**
	 * These are reset to null on each resume and handed to each new capture handler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * playBeep is recomputed on each resume from the ringer mode, and vibrate is switched on there
	 * every time.
	 */
	private boolean playBeep;
	private boolean vibrate;

	private TextView albumView;

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.activity_scan);
		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.scan_title);
		actionBar.setLeftListener(new CancelScanListener(this));

		// Initialised here so that the CameraManager.get() calls in onResume and onPause have a
		// manager to use.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		albumView = (TextView) findViewById(R.id.album);
		albumView.setOnClickListener(new AlbumClickListener(this));

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick with request code 100 is decoded; a cancelled pick leaves the
		// scanner open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				handleDecodeResult(decodeQrCode(getPathFromUri(data.getData())), null);
				break;
			default:
				break;
			}
		}
	}

	@SuppressLint("NewApi")
	private String getPathFromUri(Uri uri) {
		// A null or empty URI, and any scheme other than content or file, falls through: the first
		// gives an empty path that decodes to a null result, and the second returns the whole URI
		// string.
		String path = "";
		if (uri != null && !TextUtils.isEmpty(uri.toString())) {
			path = uri.toString();
			// A content URI is resolved to a file path through the MediaStore DATA column. An empty
			// cursor gives an empty path, which decodes as a failed scan.
			if (path.startsWith("content://")) {// content开头的，比如
				// content://media/extenral/images/media/17766
				String[] proj = { MediaStore.Images.Media.DATA };
				CursorLoader loader = new CursorLoader(this, uri, proj, null, null, null);
				Cursor cursor = loader.loadInBackground();
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.moveToFirst() ? cursor.getString(column_index) : "";
				cursor.close();

			} else if (path.startsWith("file://")) {// file:///storage/emulated/0/DCIM/xxx.jpg
				path = path.replace("file://", "");
			}
		}
		return path;
	}

	@SuppressWarnings("unchecked")
	private Result decodeQrCode(String path) {
		Result result = null;
		if (!TextUtils.isEmpty(path)) {
			// The UTF-8 hint tells the reader how to turn the code's bytes into text.
			Hashtable<DecodeHintType, String> hints = new Hashtable();
			hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;// first only decode bounds
			BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds = false;
			// The sample size aims for about 200 pixels of height. A 1000-pixel-tall image gives
			// 5, while anything under 200 pixels tall gives 0, which falls back to 1.
			int ratio = (int) (options.outHeight / 200f);
			options.inSampleSize = ratio > 0 ? ratio : 1;

			Bitmap imageBitmap = BitmapFactory.decodeFile(path, options);
			BitmapLuminanceSource source = new BitmapLuminanceSource(imageBitmap);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

			QRCodeReader reader = new QRCodeReader();
			// Any decode failure is logged and leaves result null, which handleDecodeResult
			// reports as a failed scan.
			try {
				result = reader.decode(bitmap, hints);
			} catch (NotFoundException e) {
				e.printStackTrace();
			} catch (ChecksumException e) {
				e.printStackTrace();
			} catch (FormatException e) {
				e.printStackTrace();
			} finally {
				// The bitmap is recycled whether or not decoding succeeded, which frees its pixels
				// right away.
				if (imageBitmap != null && !imageBitmap.isRecycled()) {
					imageBitmap.recycle();
				}
			}
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived from earlier, the camera opens now; otherwise surfaceCreated
		// opens it once the callback fires.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off until the next resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// The handler is stopped and dropped so that initCamera builds a fresh one on the next
			// resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Receives a null result when a picked image fails to decode. Missing or empty text shows a
	 * toast and finishes without setResult, so the caller gets the default RESULT_CANCELED.
	 */
	public void handleDecodeResult(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String qrCode = result == null ? "" : result.getText();
		if (qrCode.equals("")) {
			Toast.makeText(this, R.string.scan_failed, Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", qrCode);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
		}
		this.finish();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera cannot be opened, no capture handler is created and getHandler keeps
		// returning null.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is reused, so repeated calls do not start a second one.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation opens the camera; while hasSurface is set, another callback does
		// not open it again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next resume wait for a new surface before it opens the
		// camera.
		hasSurface = false;

	}

	/**
	 * These public accessors let code outside the activity reach the viewfinder and the capture
	 * handler; getHandler returns null after onPause or while the camera could not be opened.
	 */
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		// The player is built once and kept across resumes; it is not built while the beep is off.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor is closed once the player holds its data source.
				file.close();
				// Both channels play at a tenth of full volume.
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// If preparing the beep fails, the player is released and scans stay silent.
				beepPlayer.release();
				beepPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Each handled result vibrates the device for 200 milliseconds.
			vibrator.vibrate(200L);
		}
	}

}
