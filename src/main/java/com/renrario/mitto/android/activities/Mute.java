/*
 * Shows no layout of its own: on create it opens a dialog with date and time pickers for the
 * conversation named by the "phonenum_key" extra. Mute passes the pickers and recipient to
 * MuteDateTimeListener, and Cancel passes the recipient to UnmuteListener. finishMute cancels the
 * notification whose id is the number and then closes the activity.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;

public class Mute extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		final String recipient = intent.getStringExtra("phonenum_key");

		AlertDialog.Builder muteDialog = new AlertDialog.Builder(this);
		muteDialog.setTitle("Mute this conversation");
		final DatePicker dp = new DatePicker(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){ 
			dp.setCalendarViewShown(false);
			// The one-second margin keeps past days out while the current moment stays inside the
			// range.
			dp.setMinDate(System.currentTimeMillis() - 1000);
		}
		TextView helpText = new TextView(this);
		helpText.setText("Select time until which this conversation will be muted. You will still recieve messages, but will not get notifications.");
		final TimePicker tp = new TimePicker(this);
		TableLayout layout = new TableLayout(this);
		layout.addView(helpText);
		layout.addView(dp);
		layout.addView(tp);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		muteDialog.setView(scroll);
		muteDialog.setPositiveButton("Mute", new MuteDateTimeListener(this, dp, tp, this, recipient));
		muteDialog.setNegativeButton("Cancel", new UnmuteListener(this, recipient));
		muteDialog.show();
		
	}
	
	/**
	 * The notification id is the number parsed as an int, so the string must be all digits and fit
	 * in an int. For example, "5551234" cancels notification 5551234.
	 */
	public final void finishMute(String phonenum) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(Integer.parseInt(phonenum));
        Mute.this.finish();
	}

}
