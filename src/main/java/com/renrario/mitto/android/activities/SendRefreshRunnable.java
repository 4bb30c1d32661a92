/*
 * Refreshes the chat list of the task's chat from the shared static Chat.messages, first calling
 * loadMessages(30) when exactly one message is held.
 */
package com.renrario.mitto.android.activities;

final class SendRefreshRunnable implements Runnable {
	
	private SendMessageTask task;
	SendRefreshRunnable(SendMessageTask task){
		this.task = task;
	}

	@Override
	public final void run() {
		if(Chat.messages.size() == 1) {
			this.task.chat.loadMessages(30);
		}
		this.task.chat.adapter.setMessages(Chat.messages);
	}
}
