/*
 * Bottom popup offering camera, album and cancel, plus handling of the activity results those
 * choices lead to. show records a caller-chosen callbackCode and whether to crop; the host
 * activity must forward its onActivityResult here. Request 9002 reads the returned Uri and request
 * 9001 reads photoFile; either path is reported or, with cropping on, sent to a 1:1 crop screen as
 * request 9003, whose bitmap is saved to a newly prepared file and reported. photoFile is shared
 * between these steps: prepareFile sets it, and the 9001 and 9003 branches read it.
 */
package com.braviza.finance.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.util.LoadingHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照或从本地选取图片弹窗
 */
public class PhotoPopupWindow extends BasePopupWindow {
	/**
	 * Host activity: cropImage starts the crop screen from it and resolvePath runs its media query
	 * with it.
	 */
	Activity activity;
	private PhotoResultListener listener;
	/**
	 * File shared between steps: prepareFile assigns it, the 9001 branch resolves it as the camera
	 * result, and saveCroppedBitmap writes the crop into it.
	 */
	File photoFile;
	/**
	 * Caller-chosen value from show, handed back unchanged in each onPhotoSelected call.
	 */
	private int callbackCode;
	/**
	 * Set on each show call; the single-argument show resets it to false.
	 */
	private boolean cropEnabled;

	public PhotoPopupWindow(Activity activity, PhotoResultListener listener) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
		// Camera, album and cancel are found by id, and each gets a listener holding this window.
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_photo_popup_window, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.PhotoPopupWindow);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(new PhotoDismissListener(this));

		TextView tvCamera = (TextView) view.findViewById(R.id.camera);
		tvCamera.setOnClickListener(new CameraClickListener(this));

		TextView tvAlbum = (TextView) view.findViewById(R.id.album);
		tvAlbum.setOnClickListener(new AlbumClickListener(this));

		TextView tvCancel = (TextView) view.findViewById(R.id.cancel);
		tvCancel.setOnClickListener(new CancelClickListener(this));
	}

	public void show(int callbackCode, boolean cropEnabled) {
		this.callbackCode = callbackCode;
		this.cropEnabled = cropEnabled;
		setDimmed(true);
		showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Same as the two-argument form, with cropping turned off.
	 */
	public void show(int callbackCode) {
		this.callbackCode = callbackCode;
		this.cropEnabled = false;
		setDimmed(true);
		showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as the user backing out, are ignored; unknown request
		// codes fall through the switch with no effect.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 9002: // 相册
			String gallaryPath = resolvePath(data.getData());
			// With cropping on, the path goes to the crop screen and the listener hears only from
			// the later 9003 result.
			if (cropEnabled) {
				cropImage(gallaryPath);
			} else {
				if (listener != null) {
					listener.onPhotoSelected(callbackCode, gallaryPath);
				}
			}
			break;
		case 9001: // 拍照
			// The camera result is read from photoFile rather than the intent, so photoFile must
			// still hold the file set up before capture.
			String cameraPath = resolvePath(Uri.fromFile(photoFile));
			if (cropEnabled) {
				cropImage(cameraPath);
			} else {
				if (listener != null) {
					listener.onPhotoSelected(callbackCode, cameraPath);
				}
			}
			break;
		case 9003: // 裁剪
			// The crop result comes back as a bitmap extra; prepareFile creates a new file for it,
			// so croppedPath points to that PNG. A crop that could not be saved is not reported.
			if (listener != null && saveCroppedBitmap(data)) {
				String croppedPath = resolvePath(Uri.fromFile(photoFile));
				listener.onPhotoSelected(callbackCode, croppedPath);
			}
			break;
		}
	}

	/**
	 * 创建临时文件用于拍照过程文件存储
	 *
	 * @return true 文件创建成功，false 文件创建失败
	 */
	final boolean prepareFile() {
		// Returns true without creating the file itself; only the photo directory is made, and
		// each call builds a new name from the current time in milliseconds.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "photo" + File.separator;
			new File(path).mkdirs();
			String fileName = path + "photo_" + System.currentTimeMillis()
					+ ".jpg";
			photoFile = new File(fileName);
			return true;
		}
		// Without mounted external storage, photoFile keeps its previous value and the caller gets
		// false.
		LoadingHelper.showToast(context, "请插入SD卡");
		return false;
	}

	/**
	 * 解析Uri中的图片路径
	 *
	 * @return 文件绝对路径
	 */
	@SuppressLint("NewApi")
	private String resolvePath(Uri uri) {
		// A null Uri or one with an empty string form gives "".
		String result = "";
		if (uri == null || TextUtils.isEmpty(uri.toString())) {
			return result;
		}
		result = uri.toString();
		if (result.startsWith("content://")) {
			String[] projection = {MediaStore.Images.Media.DATA};
			CursorLoader cursorLoader = new CursorLoader(activity, uri,
					projection, null, null, null);
			// Calling loadInBackground directly runs the query on the calling thread.
			Cursor cursor = cursorLoader.loadInBackground();

			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// An empty cursor gives ""; otherwise the first row's path is used.
			result = cursor.moveToFirst() ? cursor.getString(column_index) : "";
			cursor.close();
		} else if (result.startsWith("file://")) {
			result = result.replace("file://", "");
		}
		return result;
	}

	/**
	 * 裁剪图片
	 */
	private void cropImage(String imgPath) {
		Intent intent = new Intent();
		// Uses the system crop action with a 1:1 aspect and 200x200 output; return-data asks for
		// the bitmap in the result intent, which saveCroppedBitmap reads from the "data" extra.
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(imgPath)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true); // 返回剪裁后的图片数据
		// The result returns to the host activity as request 9003 and must be forwarded to
		// onActivityResult.
		activity.startActivityForResult(intent, 9003);
	}

	private boolean saveCroppedBitmap(Intent data) {
		// A new photoFile is prepared first, so the crop goes to a fresh file rather than over the
		// source image.
		if (prepareFile()) {
			Bitmap bitmap = data.getParcelableExtra("data");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(photoFile);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(CompressFormat.PNG, 100, fos);
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}

	/**
	 * 拍照或选择照片结果监听器
	 */
	public static interface PhotoResultListener {
		/**
		 * 拍照或选择照片成功后调用
		 *
		 * @param callbackCode 开发人员根据不同业务自定义回调值
		 * @param imgPath      照片的绝对路径
		 */
		public void onPhotoSelected(int callbackCode, String imgPath);
	}
}
