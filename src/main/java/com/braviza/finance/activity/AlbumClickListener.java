package com.braviza.finance.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery button of the scan screen; the picked image is handled by ScanActivity under request
 * code 100.
 */
class AlbumClickListener implements View.OnClickListener {

	private final ScanActivity activity;

	AlbumClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The gallery answers with a content URI whose DATA column holds the file path; request
		// code 100 brings it back to onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 100);
	}
}
