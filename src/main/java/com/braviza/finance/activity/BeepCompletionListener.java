/*
 * Rewinds the scan beep to its start when playback completes, so the next start plays the whole
 * sound.
 */
package com.braviza.finance.activity;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	private final ScanActivity activity;

	BeepCompletionListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
