/*
 * Turns the date and time chosen in two pickers into a text timestamp, stores it in the "mute"
 * preferences under the current phone number, confirms with a snackbar and rebuilds the options
 * menu.
 */
package com.renrario.mitto.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.widget.DatePicker;
import android.widget.TimePicker;

final class MuteUntilClickListener implements DialogInterface.OnClickListener {

    private Chat chat;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Context context;

    MuteUntilClickListener(Chat chat, DatePicker datePicker, TimePicker timePicker, Context context) {
        this.chat = chat;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        int day = datePicker.getDayOfMonth();
        // DatePicker months run from 0, so one is added to store the calendar month.
        int month = datePicker.getMonth() + 1;
        int year = datePicker.getYear();

        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();

        String h = String.valueOf(hour);
        String mi = String.valueOf(minute);

        // Only hour and minute are zero-padded; day and month are not, so day 5, getMonth() 2,
        // hour 9 and minute 7 give "5/3/<year> 09:07".
        if (h.length() == 1) {
            h = "0" + h;
        }
        if (mi.length() == 1) {
            mi = "0" + mi;
        }

        String muted_till = day + "/" + month + "/" + year + " " + h + ":" + mi;

        SharedPreferences myPrefs = context.getSharedPreferences("mute", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();

        // Overwrites any earlier mute time for this number; commit saves synchronously.
        prefsEditor.putString(Chat.phoneNumber, muted_till);
        prefsEditor.commit();

        Snackbar.make(chat.findViewById(android.R.id.content), "Conversation muted until " + muted_till, Snackbar.LENGTH_LONG).show();
        // Asks the activity to recreate its options menu.
        chat.invalidateOptionsMenu();
    }
}
