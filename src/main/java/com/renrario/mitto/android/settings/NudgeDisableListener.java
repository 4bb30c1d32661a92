/*
 * Disable button of the nudge dialog: stores false under "allow_nudge" with an asynchronous
 * apply() and confirms with a toast, without restarting the service.
 */
package com.renrario.mitto.android.settings;

import android.content.DialogInterface;
import android.widget.Toast;

final class NudgeDisableListener implements DialogInterface.OnClickListener
{
	private NotificationItemClickListener parent;

	NudgeDisableListener(NotificationItemClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position)
	{
		NotificationSettings.preferences.edit().putBoolean("allow_nudge", false).apply();
		Toast.makeText(this.parent.notificationSettings.context, "Nudge disabled", Toast.LENGTH_SHORT).show();
	}
}
