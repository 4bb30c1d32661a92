/*
 * Sends one chat message off the UI thread. For a group, it first checks the stored group record
 * and, if isUnflagged returns false, shows the not-member snackbar without sending. Otherwise it
 * calls MessageUtils.sendMessage and acts on the reply text: a success marker posts a refresh to
 * the chat, and a not-member marker shows the snackbar and reloads the chat's messages.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.os.AsyncTask;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.database.GroupsDatabase;

final class SendMessageTask extends AsyncTask {

    public SendMessageTask(Chat chat, Activity mainActivity, String senderNumber, String recipient, String token, String payload, boolean isGroup, ChatMessage message, boolean mist) {
        this.chat = chat;
        this.payload = payload;
        this.senderNumber = senderNumber;
        this.recipient = recipient;
        this.token = token;
        this.message = message;
        this.isGroup = isGroup;
        this.activity = mainActivity;
        this.mist = mist;
    }
	
	private void notifyNotMember() {
		activity.runOnUiThread(new NotMemberSnackbarRunnable(this));
	}
	
	final Chat chat;
	private String recipient;
    private String senderNumber;
    private String token;
    private String payload;
    /**
     * Package-visible so NotMemberSnackbarRunnable can reach the activity's content view.
     */
    Activity activity;
    private ChatMessage message;

    private boolean isGroup;
    private boolean mist;

    @Override
    protected final Object doInBackground(Object... params) {
        // Chat.mistEnabled is static and is reset to "NO" at the start of every send, before the
        // group check.
        Chat.mistEnabled = "NO";
		
		// The group is looked up by the static Chat.groupId, not by the recipient field.
		if (this.isGroup && (!new GroupsDatabase(activity).getGroup(Chat.groupId).isUnflagged())) {
			notifyNotMember();
        } else {
        	String response = MessageUtils.sendMessage(activity, this.senderNumber, this.recipient, this.token, this.payload, this.isGroup, this.message, this.mist);
        	// A reply containing neither marker leads to no further action.
        	if(response.contains("|success|")) {
        		chat.runOnUiThread(new SendRefreshRunnable(this));
        	} else if(response.contains("|NOTMEMBER|")) {
				notifyNotMember();
                // Reloads the chat's messages, passing 30 to loadMessages.
                this.chat.loadMessages(30);
            }
        }
        return null;
    }
}
