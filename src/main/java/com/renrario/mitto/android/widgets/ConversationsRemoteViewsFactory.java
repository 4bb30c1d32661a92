/*
 * Feeds a list widget with one row per conversation, read from the message database and sorted
 * newest first. onCreate and onDataSetChanged reload the shared conversations list, and getCount
 * and getViewAt then index into it, so a load must come before either is used. Each row shows a
 * name, a preview of the last message, an optional photo and a date. Each row also gets a fill-in
 * intent that carries the other party's key.
 */
package com.renrario.mitto.android.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.database.MessageDatabase;

import java.util.ArrayList;
import java.util.Collections;

final class ConversationsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	private Context context;
	private Intent intent;

	public ConversationsRemoteViewsFactory(ChatWidgetService context,
			Intent intent) {
		this.intent = intent;
		this.context = context;

	}

	/**
	 * Holds ChatMessage items; it is null until onCreate loads it, and each reload replaces it.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private ArrayList conversations;

	private void loadConversations() {
		MessageDatabase db = new MessageDatabase(context);
		conversations = db.getAllConversations(context);
		// The list is sorted in place, before any row is built, so that position 0 is the newest
		// conversation.
		Collections.sort(conversations, new ConversationDateComparator());

	}

	@Override
	public int getCount() {
		return conversations.size();

	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because rows carry no other key.
		return position;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the widget host show its default loading view.
		return null;
	}

	@Override
	public RemoteViews getViewAt(int position) {

		ChatMessage msg = (ChatMessage) conversations.get(position);
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.messages_list_adapter);

		String sender = msg.getSenderName();

		// For messages we sent, show the other party instead of ourselves
		if (sender.equals(AppUtils.getOwnKey(context))) {
			sender = msg.getTo();
		}

		// When no contact matches, the raw sender key is shown as the name.
		Contact contact = ContactHelper.loadContact(sender, context);

		if (contact != null) {
			rv.setTextViewText(R.id.theirName, contact.getDisplayName());
		} else {
			rv.setTextViewText(R.id.theirName, sender);
		}

		// Text that starts with a known tag prefix gets a fixed label; any other text is rendered
		// from HTML.
		if (msg.getText().startsWith("|IMAGEPATH|=")) {
			rv.setTextViewText(R.id.lastMessage, "Image");
		} else if (msg.getText().startsWith("|AUDIOPATH|=")) {
			rv.setTextViewText(R.id.lastMessage, "Audio Message");
		} else if (msg.getText().startsWith("|VIDEOPATH|=")) {
			rv.setTextViewText(R.id.lastMessage, "Video");
		} else if (msg.getText().startsWith("|LOCATION|=")) {
			rv.setTextViewText(R.id.lastMessage, "Location");
		} else if (msg.getText().startsWith("|IMAGE|=")) {
			rv.setTextViewText(R.id.lastMessage, "Mist");
		} else {
			rv.setTextViewText(R.id.lastMessage,
					Html.fromHtml(msg.getText()));
		}

		// The photo is set only when the contact has one, so otherwise the layout's own image
		// stays.
		if (contact != null && contact.getPicture() != null) {
			rv.setImageViewBitmap(R.id.profile_pic,
					contact.getPicture());
		}

		rv.setTextViewText(R.id.date,
				AppUtils.describeDate(msg.getDate(), false));

		Intent clickIntent = new Intent();
		final Bundle bundle = new Bundle();
		// For sent messages, sender already holds the recipient, so the tap carries the other
		// party's key and not our own.
		bundle.putString("phonenum_key", sender);
		clickIntent.putExtras(bundle);
		clickIntent.setAction("TESST");
		// Filled into the widget list's template, which opens the chat.
		rv.setOnClickFillInIntent(R.id.conversation_row, clickIntent);
		return rv;

	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the same single layout.
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		// Positions are no stable ids: a new message sorts the list anew.
		return false;
	}

	@Override
	public void onCreate() {

		// The list is filled here so that getCount has data on the first query.
		loadConversations();

		intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

	}

	@Override
	public void onDataSetChanged() {
		// Runs when the widget's data is marked changed, and re-reads and re-sorts every
		// conversation.
		loadConversations();
	}

	@Override
	public void onDestroy() {
	}

}
