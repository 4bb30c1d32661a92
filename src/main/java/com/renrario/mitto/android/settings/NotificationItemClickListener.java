/*
 * Dispatches taps on the notification settings list by row: 0 opens the system notification tone
 * picker, 1 to 4 open dialogs for LED colour, LED interval, nudges and notification content. Each
 * dialog gets a listener holding this object, which reaches NotificationSettings through the
 * notificationSettings field for its context, preferences, dialog and service restart. Positions
 * above 4 fall through the switch and do nothing.
 */
package com.renrario.mitto.android.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Parcelable;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;

import com.renrario.mitto.android.R;

final class NotificationItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * Package-visible and final so every dialog listener reaches the same settings screen through
	 * it.
	 */
	final NotificationSettings notificationSettings;

	NotificationItemClickListener(NotificationSettings notificationSettings)
	{
		this.notificationSettings = notificationSettings;
	}

	public final void onItemClick(AdapterView parent, View view,
			int position, long id)
	{
		switch (position)
		{
		// The picked tone comes back to NotificationSettings as an activity result with request
		// code 0.
		case 0:
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
			// A null existing URI leaves no tone preselected in the picker.
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);
			this.notificationSettings.startActivityForResult(intent, 0);
			break;
		case 1:
			// The colour dialog has no buttons; it closes on back or when LedColourClickListener
			// cancels it after a pick.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.notificationSettings.context);
			builder.setTitle("Choose colour");
			ListView listView = new ListView(this.notificationSettings.context);
			listView.setAdapter(new ArrayAdapter(this.notificationSettings.context,
					android.R.layout.simple_list_item_1, this.notificationSettings.getResources()
							.getStringArray(R.array.colours)));
			listView.setOnItemClickListener(new LedColourClickListener(this));
			builder.setView(listView);
			// Kept on NotificationSettings rather than only shown, because LedColourClickListener
			// cancels it through that field.
			this.notificationSettings.dialog = builder.create();
			this.notificationSettings.dialog.show();
			break;
		case 2:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(
					this.notificationSettings.context);
			builder2.setTitle("LED flash interval");
			builder2.setMessage("Choose how often, in milliseconds, the LED should flash");
			EditText editText = new EditText(this.notificationSettings.context);
			// A numeric keyboard reduces bad input, but empty text still reaches
			// LedIntervalListener, which rejects it.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setHint("Eg: 500");
			builder2.setView(editText);
			// Only a Save button: dismissing the dialog leaves "led_interval" as it was.
			builder2.setPositiveButton("Save", new LedIntervalListener(this, editText));
			builder2.show();
			break;

		case 3:
			AlertDialog.Builder nudgeSettings = new AlertDialog.Builder(
					this.notificationSettings.context);
			nudgeSettings.setTitle("Nudge Settings");
			nudgeSettings
					.setMessage("Enabling this feature allows friends to 'nudge' you maximum once every minute, this will make your phone vibrate slightly");
			nudgeSettings.setPositiveButton("Enable", new NudgeEnableListener(this));
			// Each button writes "allow_nudge"; closing the dialog without either leaves the
			// stored value unchanged.
			nudgeSettings.setNegativeButton("Disable", new NudgeDisableListener(this));
			nudgeSettings.show();
			break;
		case 4:

			AlertDialog.Builder statusSettings = new AlertDialog.Builder(
					this.notificationSettings.context);
			statusSettings.setTitle("Notification content");
			statusSettings.setMessage("You can adjust what content is shown in a notification");
			TableLayout layout = new TableLayout(this.notificationSettings.context);
			final CheckBox titleCheckBox = new CheckBox(this.notificationSettings.context);
			final CheckBox contentCheckBox = new CheckBox(this.notificationSettings.context);
			
			titleCheckBox.setText("Show sender in notifications");
			contentCheckBox.setText("Show message content in notifications");

			layout.addView(titleCheckBox);
			layout.addView(contentCheckBox);

			// Unset keys read as true, so saving without touching the boxes stores true for both.
			titleCheckBox.setChecked(NotificationSettings.preferences.getBoolean("show_notif_title", true));
			contentCheckBox.setChecked(NotificationSettings.preferences.getBoolean("show_notif_content", true));
			
			statusSettings.setView(layout);
			statusSettings.setPositiveButton("Save", new NotificationContentListener(this, titleCheckBox, contentCheckBox));
			statusSettings.show();
			break;
		}
	}
}
