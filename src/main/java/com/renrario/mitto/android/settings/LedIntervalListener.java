/*
 * Save button of the LED interval dialog: parses the typed text as an int, stores it as
 * "led_interval" and restarts the notification service so it is used.
 */
package com.renrario.mitto.android.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

final class LedIntervalListener implements DialogInterface.OnClickListener
{

	private NotificationItemClickListener parent;
	private EditText input;

	LedIntervalListener(NotificationItemClickListener parent,
			EditText input)
	{
		this.parent = parent;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String text = input.getText().toString();
		try
		{
			// Empty text or a value beyond int range, such as "99999999999", throws here, so
			// nothing is saved and only the toast below is shown.
			int interval = Integer.parseInt(text);
			SharedPreferences.Editor edit = NotificationSettings.preferences.edit();
			edit.putInt("led_interval", interval);
			edit.commit();
			this.parent.notificationSettings.restartService();
		}
		catch (NumberFormatException exception)
		{
			Toast.makeText(this.parent.notificationSettings.context, "Invalid value!", Toast.LENGTH_SHORT).show();
		}
	}
}
