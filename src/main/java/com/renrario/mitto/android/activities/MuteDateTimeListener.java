/*
 * Saves the date and time chosen in the pickers as the end of a conversation's mute. The value is
 * stored as text under the chat key in the "mute" preferences, shown in a toast, and then control
 * goes to Mute.finishMute.
 */
package com.renrario.mitto.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

final class MuteDateTimeListener implements DialogInterface.OnClickListener {
    private Mute mute;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Context context;
    private String key;

    MuteDateTimeListener(Mute mute, DatePicker datePicker, TimePicker timePicker, Context context, String key){
        this.mute = mute;
        this.datePicker=datePicker;
        this.timePicker=timePicker;
        this.context=context;
        this.key=key;
    }
    public final void onClick(DialogInterface dialog, int which) {
        String day = String.valueOf(datePicker.getDayOfMonth());
        // DatePicker months start at 0, so 1 is added to store the calendar month.
        String month = String.valueOf(datePicker.getMonth() + 1);
        String year = String.valueOf(datePicker.getYear());
        String hour = String.valueOf(timePicker.getCurrentHour());
        String minutes = String.valueOf(timePicker.getCurrentMinute());
        // Only hour and minute are zero-padded: day 5, month index 2 and time 9:07 become
        // "5/3/<year> 09:07".
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        String date = day + "/" + month + "/" + year + " " +
                hour + ":" + minutes;
        SharedPreferences sp = context
                .getSharedPreferences("mute", 0);
        SharedPreferences.Editor e = sp.edit();
        e.putString(key, date);
        // commit writes synchronously, so the value is stored before finishMute runs.
        e.commit();
        Toast.makeText(context, "Conversation muted until "
                + date, Toast.LENGTH_LONG).show();
        mute.finishMute(key);
    }
}
