/*
 * Takes the Bitmap carried in a handler message's obj and posts it to the Chat activity's UI
 * thread as a BitmapTaskRunnable, which starts the send.
 */
package com.renrario.mitto.android.activities;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapHandlerCallback implements Handler.Callback  {
	
	final Chat chat;
	
	BitmapHandlerCallback(Chat chat) {
		this.chat = chat;
	}

	public final boolean handleMessage(Message msg) {
		final Bitmap taken = (Bitmap) msg.obj;
		chat.runOnUiThread(new BitmapTaskRunnable(this, taken));
		return true;
	}

}
