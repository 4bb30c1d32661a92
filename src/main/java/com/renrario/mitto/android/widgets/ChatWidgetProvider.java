package com.renrario.mitto.android.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.Chat;

public class ChatWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Every widget shows the conversation list fed by ChatWidgetService; a tapped row fills its
		// chat into the template.
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_conversations);
			views.setRemoteAdapter(R.id.widget_list, new Intent(context, ChatWidgetService.class));
			views.setPendingIntentTemplate(R.id.widget_list, PendingIntent.getActivity(context, 0,
					new Intent(context, Chat.class), PendingIntent.FLAG_UPDATE_CURRENT));
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The app's own update broadcasts carry no widget ids: they reload every placed widget's list.
		if (!intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.notifyAppWidgetViewDataChanged(manager.getAppWidgetIds(new ComponentName(context, ChatWidgetProvider.class)), R.id.widget_list);
		}
		super.onReceive(context, intent);
	}
}
