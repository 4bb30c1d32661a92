/*
 * Rebuilds the status history list on the UI thread from the "statuses" preferences.
 */
package com.renrario.mitto.android.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrario.mitto.android.adapters.StatusListAdapter;

import java.util.ArrayList;

final class StatusListRunnable implements Runnable {
    @Override
    public final void run() {
        SharedPreferences statusPref = ProfileFragment.activity
                .getSharedPreferences("statuses", Context.MODE_PRIVATE);
        StatusListAdapter adapter = null;
        ArrayList<String> statuses = new ArrayList<>();

        // max is the index of the last stored status, and -1 when none is saved, which clears the
        // list's adapter. With max 2, keys status0, status1 and status2 are read, in that order.
        int max = statusPref.getInt("max", -1);

        if (max == -1) {
            statuses = null;
        } else {
            for (int i = 0; i <= max; i++) {
                // A missing key shows as an empty line.
                statuses.add(statusPref.getString("status" + i, ""));
            }
        }

        if (statuses != null) {
            adapter = new StatusListAdapter(ProfileFragment.activity,
                                            statuses
            );
            ProfileFragment.statusList.setAdapter(adapter);
        } else {
            ProfileFragment.statusList.setAdapter(null);
        }

    }
}
