/*
 * Shows a long snackbar saying the user is not a member of the group, over the content view of the
 * task's activity. SendMessageTask posts it to the UI thread.
 */
package com.renrario.mitto.android.activities;

import android.support.design.widget.Snackbar;

final class NotMemberSnackbarRunnable implements Runnable {
	private SendMessageTask task;

	NotMemberSnackbarRunnable(SendMessageTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Snackbar.make(this.task.activity.findViewById(android.R.id.content), "You are not a member of this group", Snackbar.LENGTH_LONG).show();
	}
}
