package com.renrario.mitto.android.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageRowHolder {
	public TextView contactName;
	public TextView messageText;
	public TextView messageDate;
	public TextView contactDate;
	public ImageView profilePic;
}
