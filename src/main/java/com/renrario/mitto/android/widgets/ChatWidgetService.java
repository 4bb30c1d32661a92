/*
 * Hands the widget's list a conversation factory built from this service and its binding intent.
 */
package com.renrario.mitto.android.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ChatWidgetService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new ConversationsRemoteViewsFactory(this, intent);
	}
}
