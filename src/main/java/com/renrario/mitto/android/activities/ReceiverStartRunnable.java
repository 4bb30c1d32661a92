/*
 * Wraps a call to RecieverService.processBacklog, with false and the main activity, so the call
 * can be handed to a thread or handler.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.RecieverService;

final class ReceiverStartRunnable implements Runnable {
	
	private MainActivity activity;
	
	ReceiverStartRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		RecieverService.processBacklog(false, activity);
	}
}
