/*
 * Starts RecieverService when the device finishes booting, but only if the "use_gcm" flag in
 * "pref" is false and an own key exists. A missing flag counts as true, so by default nothing is
 * started.
 */
package com.renrario.mitto.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences("pref", 0);
        boolean useGcm = preferences.getBoolean("use_gcm", true);
        if (!useGcm && AppUtils.getOwnKey(context) != null) {
            context.startService(new Intent(context, RecieverService.class));
        }
    }
}
