/*
 * Handles the update dialog's Update button by firing a view intent for the direct-download page.
 * The intent is started from the main activity held by the UpdateDialogRunnable that built the
 * dialog.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadClickListener implements DialogInterface.OnClickListener {

	private UpdateDialogRunnable updateDialog;
	
	DownloadClickListener(UpdateDialogRunnable updateDialog) {
		this.updateDialog = updateDialog;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mitto.example/downloadDirect.html"));
        updateDialog.activity.startActivity(intent);
	}
}
