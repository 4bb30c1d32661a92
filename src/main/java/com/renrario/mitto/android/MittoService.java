/*
 * Reports the user as online when a client binds and as offline when the service is destroyed,
 * each through a PresenceUpdateTask. AppState.isConnected is set after the online task starts and
 * cleared before the offline one.
 */
package com.renrario.mitto.android;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class MittoService extends Service {
    SharedPreferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        AppUtils.log("APP HAS BEEN RESUMED");
        new PresenceUpdateTask(this, true, this).execute(new String[0]);
        AppState.isConnected = true;
        // No binder is returned, so binding serves only as a signal of presence.
        return null;
    }

    @Override
    public void onDestroy() {
        AppUtils.log("APP HAS BEEN PAUSED");
        AppState.isConnected = false;
        new PresenceUpdateTask(this, false, this).execute(new String[0]);
        super.onDestroy();
    }
}
