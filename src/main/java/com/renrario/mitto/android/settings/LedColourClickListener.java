/*
 * Handles a tap in the LED colour list: saves the mapped colour as "led_colour", closes the colour
 * dialog, shows a toast and restarts the notification service, all reached through the parent
 * listener's notificationSettings.
 */
package com.renrario.mitto.android.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renrario.mitto.android.AppUtils;


final class LedColourClickListener implements AdapterView.OnItemClickListener
{

	private NotificationItemClickListener parent;

	LedColourClickListener(NotificationItemClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The position is the row in the R.array.colours list shown by
		// NotificationItemClickListener; colorForIndex turns it into the stored value.
		int color=NotificationSettings.colorForIndex(position);
		AppUtils.log("Selected colour"+color);
		SharedPreferences.Editor edit = NotificationSettings.preferences.edit();
		edit.putInt("led_colour", color);
		edit.commit();
		// This dialog was stored on NotificationSettings when the list was built, so it is set
		// whenever this listener can fire.
		this.parent.notificationSettings.dialog.cancel();
		Toast.makeText(this.parent.notificationSettings.context,
				"Notification light changed", Toast.LENGTH_SHORT).show();
		this.parent.notificationSettings.restartService();

	}
}
