/*
 * Calls Chat.pollPresence when run, on whichever thread runs it.
 */
package com.renrario.mitto.android.activities;

final class PollPresenceRunnable implements Runnable{
	
	private Chat chat;
	
	PollPresenceRunnable(Chat chat) {
		this.chat = chat;
	}

	@Override
	public final void run() {
		chat.pollPresence();		
	}

}
