/*
 * Caches the name, date, unread-count, last-message and picture views of one list row.
 */
package com.renrario.mitto.android.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageRowHolder {
	public TextView contactName;
	public TextView date;
	public TextView unreadCount;
	public TextView lastMessage;
	public ImageView profilePic;
}
