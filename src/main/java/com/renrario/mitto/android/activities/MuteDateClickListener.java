/*
 * Turns the date and time picked in the mute dialog into a text timestamp and stores it under
 * "all" in the "mute" preferences. It then confirms with a snackbar over the main pager and asks
 * the activity to rebuild its options menu.
 */
package com.renrario.mitto.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.widget.DatePicker;
import android.widget.TimePicker;

final class MuteDateClickListener implements DialogInterface.OnClickListener {
	
	MuteDateClickListener(MainActivity activity, DatePicker datePicker, TimePicker timePicker, Context base) {
		this.activity = activity;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
		this.context = base;
	}
	
	private MainActivity activity;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private Context context;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String day = String.valueOf(datePicker.getDayOfMonth());
		// DatePicker months run from 0 to 11, hence the +1.
		String month = String.valueOf(datePicker.getMonth() + 1);
		String year = String.valueOf(datePicker.getYear());
		String hour = String.valueOf(timePicker.getCurrentHour());
		String minute = String.valueOf(timePicker.getCurrentMinute());

		// Only hour and minute are zero-padded. For day 3, month index 2 and 9:05, the text is
		// "3/3/yyyy 09:05", with day and month left unpadded.
		if (minute.length() == 1)
			minute = '0' + minute;

		if (hour.length() == 1)
			hour = '0' + hour;

		String date = day + '/' + month + '/' + year + ' ' + hour + ':' + minute;
		SharedPreferences.Editor muteSharedPreferences = context.getSharedPreferences(
				"mute", Context.MODE_PRIVATE).edit();
		muteSharedPreferences.putString("all", date);
		// commit writes synchronously, so the value is saved before the snackbar reports it.
		muteSharedPreferences.commit();
		Snackbar.make(MainActivity.pager,
				"All conversations muted until " + date, Snackbar.LENGTH_LONG).show();
		activity.invalidateOptionsMenu();
	}
}
