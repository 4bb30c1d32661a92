/*
 * Records a group name-and-icon change and announces it. The run first stores a local info message
 * in the message database, then asks the server to save the group's current name and icon. Only
 * when the server's reply contains the success marker does it send the same message to the group's
 * "GROUP"-prefixed address. The database is closed right after the single insert, so this runnable
 * makes exactly one write to it.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;

final class GroupChangeRunnable implements Runnable {
	
	private int groupId;
	private com.renrario.mitto.android.database.MessageDatabase messageStore;
	private com.renrario.mitto.android.activities.GroupInfo groupInfo;
	private Activity activity;

	GroupChangeRunnable(com.renrario.mitto.android.activities.GroupInfo info, int groupId, Activity activity, com.renrario.mitto.android.database.MessageDatabase mdb) {
		this.groupInfo = info;
		this.groupId = groupId;
		this.activity = activity;
		this.messageStore = mdb;
	}
	
	@Override
	public final void run() {
		com.renrario.mitto.android.ChatMessage changeMessage = new com.renrario.mitto.android.ChatMessage(groupId, "*Changed group name and icon*", AppUtils.getOwnNumber(activity),
				"GROUP" + groupInfo.groupId, new java.util.Date(), 3, "NO", groupId);

		messageStore.insertMessage(changeMessage);
		messageStore.close();

		String response = com.renrario.mitto.android.contact.ServerApi.editGroupDetails(activity,
				groupInfo.group.getId(),
				AppUtils.getOwnKey(activity),
				AppUtils.getPasswordHash(activity),
				groupInfo.group.getName(),
				groupInfo.group.getIcon());
		if (response.contains("|SUCCESS|")) {

			// The info-change prefix is added only long enough to build the wire text and is then
			// stripped again. The ChatMessage passed to sendMessage therefore keeps the plain
			// text, while the wire payload carries the marker.
			changeMessage.setText("||INFO_CHANGED||" + "*Changed group name and icon*");
			String wireText = ChatMessage.toWireFormat(changeMessage, false, activity);
			changeMessage.setText("*Changed group name and icon*");
			MessageUtils.sendMessage(activity,
					AppUtils.getOwnKey(activity),
					"GROUP" + groupInfo.groupId,
					AppUtils.getPasswordHash(activity),
					wireText, true, changeMessage, false);
		}
	}
}
