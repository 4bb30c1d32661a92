package com.renrario.mitto.android.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.renrario.mitto.android.R;

public class ChatWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Every widget shows the conversation list fed by ChatWidgetService.
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_conversations);
			views.setRemoteAdapter(R.id.widget_list, new Intent(context, ChatWidgetService.class));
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
