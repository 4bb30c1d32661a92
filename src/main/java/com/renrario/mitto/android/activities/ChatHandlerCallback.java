/*
 * Passes each handler message to the Chat UI thread, where ScrollToMessageRunnable reloads
 * messages and repositions the list.
 */
package com.renrario.mitto.android.activities;

import android.os.Handler;
import android.os.Message;

final class ChatHandlerCallback implements Handler.Callback {

	final Chat chat;

	ChatHandlerCallback(Chat chat) {
		this.chat = chat;
	}

	public final boolean handleMessage(Message msg) {
		this.chat.runOnUiThread(new ScrollToMessageRunnable(this, msg));
		return true;
	}

}
