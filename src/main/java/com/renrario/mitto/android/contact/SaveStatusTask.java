/*
 * Sends a new status to the server on a background thread. When the reply contains |SUCCESS|, the
 * status is saved as the current one in the pref preferences and, unless it came from history,
 * appended to the statuses preferences before ProfileFragment is refreshed.
 */
package com.renrario.mitto.android.contact;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.renrario.mitto.android.activities.ProfileFragment;

public final class SaveStatusTask extends AsyncTask {
    private SharedPreferences prefs;
    private String name;
    private String status;
    private String phoneNumber;
    private boolean fromHistory;
    private Activity activity;
    private SharedPreferences statusHistoryPrefs;

    public SaveStatusTask(String phoneNumber, String name, String status, boolean fromHistory, Activity activity) {
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.status = status;
        this.fromHistory = fromHistory;
        this.activity = activity;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = activity.getSharedPreferences("pref", 0);
        this.statusHistoryPrefs = activity.getSharedPreferences("statuses", 0);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String success = ServerApi.setStatus(this.activity, this.phoneNumber, this.name, this.status);
        if (success.contains("|SUCCESS|")) {
            SharedPreferences.Editor ed = this.prefs.edit();
            ed.putString("status", this.status);
            ed.commit();
            if (!this.fromHistory) {
                SharedPreferences.Editor histEd = this.statusHistoryPrefs.edit();
                // History entries are keyed status0, status1 and so on, with max holding the
                // highest index; with no max stored, -1 makes the first entry status0 and sets max
                // to 0.
                int maxStatusIndex = this.statusHistoryPrefs.getInt("max", -1);
                histEd.putInt("max", maxStatusIndex + 1);
                histEd.putString("status" + (maxStatusIndex + 1), this.status);
                histEd.commit();
            }
            ProfileFragment.showSendButton();
            ProfileFragment.loadStatuses();
        }
        return null;
    }
}
