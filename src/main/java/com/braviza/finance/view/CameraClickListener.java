package com.braviza.finance.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * 拍照: closes the window and opens the camera, which writes to photoFile.
 */
class CameraClickListener implements View.OnClickListener {
	final PhotoPopupWindow popup;

	CameraClickListener(PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// Request code 9001 is the camera case of PhotoPopupWindow.onActivityResult.
		if (popup.prepareFile()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(popup.photoFile));
			popup.activity.startActivityForResult(intent, 9001);
		}
	}
}
