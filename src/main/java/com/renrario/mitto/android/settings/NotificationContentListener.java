/*
 * Save button of the notification content dialog: reads both checkboxes and stores them under the
 * same two keys the dialog reads to preset them, then confirms with a toast.
 */
package com.renrario.mitto.android.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Toast;

final class NotificationContentListener implements DialogInterface.OnClickListener
{

	private NotificationItemClickListener parent;
	private CheckBox contentCheckBox;
	private CheckBox titleCheckBox;

	NotificationContentListener(NotificationItemClickListener parent,
			CheckBox titleCheckBox, CheckBox contentCheckBox)
	{
		this.parent = parent;
		this.titleCheckBox = titleCheckBox;
		this.contentCheckBox = contentCheckBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position)
	{
		boolean showTitle = titleCheckBox.isChecked();
		boolean showContent = contentCheckBox.isChecked();
		SharedPreferences.Editor edit = NotificationSettings.preferences.edit();
		edit.putBoolean("show_notif_title", showTitle);
		edit.putBoolean("show_notif_content", showContent);
		// commit() writes both values in one synchronous write; unlike the colour and interval
		// listeners, the service is not restarted here.
		edit.commit();
		Toast.makeText(parent.notificationSettings.context, "Settings saved", Toast.LENGTH_SHORT).show();

	}
}
