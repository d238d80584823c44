package com.braviza.finance.view;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 相册: closes the window and opens the image picker.
 */
class AlbumClickListener implements View.OnClickListener {
	final PhotoPopupWindow popup;

	AlbumClickListener(PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// Request code 9002 is the album case of PhotoPopupWindow.onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		popup.activity.startActivityForResult(intent, 9002);
	}
}
