package com.renrario.mitto.android.activities;

import android.content.Context;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.database.GroupsDatabase;

/**
 * Removes us from the current group and notifies the server (Chat has already told the group).
 */
final class GroupLeaveTask implements Runnable {

	private Chat chat;
	private Context context;
	
	GroupLeaveTask(Chat chat, Context context) {
		this.chat = chat;
		this.context = context;
	}

	@Override
	public void run() {
		GroupsDatabase db = new GroupsDatabase(context);
		Group group = db.getGroup(Chat.groupId);
		String connectedOld = group.getMembers();
		// replace removes every occurrence of our value from the members string, not just the
		// first.
		String connectedNew =
				connectedOld.replace(AppUtils.getOwnNumber(context), "");
		AppUtils.log("old: " + connectedOld + ", new: " + connectedNew);
		// Flag 1 is saved with the new member list, after Chat has sent "*Left the group*".
		group.setMembers(connectedNew);
		group.setFlag(1);
		db.updateGroup(group);
		db.close();
		
		//Tell the group we left
		String normalizedMembers = Group.normalizeMembers(connectedNew);
		// The server gets the members both normalized and as stored.
		ServerApi.leaveGroup(chat, Chat.groupId,
				AppUtils.getOwnKey(context), chat.myId, normalizedMembers, connectedNew);
	}

}
