/*
 * Builds and shows the app-update dialog and is meant to be posted to the UI thread. A required
 * update gets a non-cancelable dialog, so back or outside taps cannot dismiss it. An optional
 * update gets a cancelable one. Both have an Update button handled by DownloadClickListener.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;

final class UpdateDialogRunnable implements Runnable {
	
	private boolean required;
	/**
	 * Final and package-visible so DownloadClickListener can start the download intent from this
	 * activity.
	 */
	final MainActivity activity;
	private Activity mainActivity;

	UpdateDialogRunnable(MainActivity activity, Activity mainActivity, boolean required) {
		this.activity = activity;
		this.mainActivity = mainActivity;
		this.required = required;
		
	}
	
	@Override
	public final void run() {
		AlertDialog.Builder dial = new AlertDialog.Builder(mainActivity);
		if(required) {
			dial.setTitle("An update is required");
			dial.setMessage("Due to major backend changes, your version of Mitto will no longer work. Please update");
			dial.setCancelable(false);
		} else {
			dial.setTitle("An update is available");
			dial.setMessage("Please update as soon as possible for the best experience");
		}
		dial.setPositiveButton("Update", new DownloadClickListener(this));
		dial.show();
	}
}
