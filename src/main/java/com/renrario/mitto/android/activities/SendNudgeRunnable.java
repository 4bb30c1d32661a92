/*
 * Sends a nudge to Chat.phoneNumber, which is read when run executes, not when the object is
 * built.
 */
package com.renrario.mitto.android.activities;

import com.renrario.mitto.android.contact.ServerApi;

final class SendNudgeRunnable implements Runnable {

	private Chat chat;
	
	SendNudgeRunnable(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void run() {
		ServerApi.sendNudge(chat, Chat.phoneNumber);
	}

}
