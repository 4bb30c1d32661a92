/*
 * In the background, reports the version value "18" to the server along with the user's key and
 * password hash. It then stores the same value as an int under last_installed_version and removes
 * update_available from BaseActivity's shared preferences.
 */
package com.renrario.mitto.android.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.ServerApi;

public final class VersionUpdateTask extends AsyncTask {

    public VersionUpdateTask(Context context) {
        this.context = context;
    }

    private Context context;

    @Override
    protected final Object doInBackground(Object[] from) {
        String phoneNumber = AppUtils.getOwnKey(context);
        String token = AppUtils.getPasswordHash(context);
        ServerApi.updateDevice(context, phoneNumber, token, "18");
        // BaseActivity.preferences must be initialised before this task runs. Putting null for
        // update_available removes that key.
        SharedPreferences.Editor editor = com.renrario.mitto.android.activities.BaseActivity.preferences.edit();
        editor.putInt("last_installed_version", 18);
        editor.putString("update_available", null);
        editor.commit();
        return null;
    }
}
