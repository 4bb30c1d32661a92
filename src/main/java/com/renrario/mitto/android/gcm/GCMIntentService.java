/*
 * Handles intents that GcmBroadcastReceiver passes to this IntentService on its worker thread. A
 * "message" extra equal to "MSG" starts a background backlog fetch. Any other non-null text goes
 * straight to RecieverService.processMessages. The wakeful intent is then released.
 */
package com.renrario.mitto.android.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.RecieverService;

public class GCMIntentService extends IntentService{

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent.getExtras().containsKey("message")) {
            String msg = intent.getExtras().getString("message");
            if(msg != null && msg.equals("MSG")) {
                new Thread(new GcmFetchRunnable(this)).start();
            }
            else if(msg!=null) {
                AppUtils.log("******************RCRPT/NDGE******************");
                RecieverService.processMessages(msg, this);
            }
            // This release is reached only for intents that carry a "message" key; an intent
            // without one returns without it.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
