/*
 * Sets the Chat activity's support action bar subtitle to the string captured at construction.
 */
package com.renrario.mitto.android.activities;

final class SetSubtitleRunnable implements Runnable {

	private Chat chat;
	private String subtitle;

	SetSubtitleRunnable(Chat chat, String subtitle) {
		this.chat = chat;
		this.subtitle = subtitle;
	}

	public final void run() {
		chat.getSupportActionBar().setSubtitle(subtitle);
	}
}
