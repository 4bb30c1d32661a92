package com.renrario.mitto.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the pushed extras to GCMIntentService, which releases the wake lock when done.
        Intent service = new Intent(context, GCMIntentService.class);
        service.putExtras(intent);
        startWakefulService(context, service);
    }
}
