/*
 * Runs RecieverService.processBacklog with false and the starting GCMIntentService as context, so
 * the fetch runs on a new thread instead of the service's worker.
 */
package com.renrario.mitto.android.gcm;

import com.renrario.mitto.android.RecieverService;

final class GcmFetchRunnable implements Runnable {

    private GCMIntentService service;

    GcmFetchRunnable(GCMIntentService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        RecieverService.processBacklog(false, service);
    }
}
