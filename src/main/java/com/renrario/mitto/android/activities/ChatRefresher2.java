package com.renrario.mitto.android.activities;

/**
 * Lets chat.pollPresence be handed to anything that takes a Runnable.
 */
final class ChatRefresher2 implements Runnable{
	
	private Chat chat;
	
	ChatRefresher2(Chat chat) {
		this.chat = chat;
	}

	@Override
	public final void run() {
		chat.pollPresence();		
	}

}
