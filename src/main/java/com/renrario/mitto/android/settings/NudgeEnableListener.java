/*
 * Enable button of the nudge dialog built by NotificationItemClickListener: stores true under
 * "allow_nudge" and confirms with a toast.
 */
package com.renrario.mitto.android.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class NudgeEnableListener implements DialogInterface.OnClickListener
{
	private NotificationItemClickListener parent;

	NudgeEnableListener(NotificationItemClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position)
	{
		SharedPreferences.Editor edit = NotificationSettings.preferences.edit();
		// apply() makes the value readable at once and writes it to disk in the background.
		edit.putBoolean("allow_nudge", true).apply();
		Toast.makeText(this.parent.notificationSettings.context, "Nudge enabled", Toast.LENGTH_SHORT).show();
	}
}
