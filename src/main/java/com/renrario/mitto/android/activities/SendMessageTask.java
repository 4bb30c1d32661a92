package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.os.AsyncTask;

import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.database.GroupsDatabase;

final class SendMessageTask extends AsyncTask {

    public SendMessageTask(Chat chat, Activity mainActivity, String senderNumber, String text, String token, String receiverNumber, boolean isGroup, ChatMessage message, boolean encrypted) {
        this.chat = chat;
        this.conversationId = receiverNumber;
        this.senderNumber = senderNumber;
        this.text = text;
        this.token = token;
        this.message = message;
        this.isGroup = isGroup;
        this.activity = mainActivity;
        this.encrypted = encrypted;
    }
	
	private void notifyNotMember() {
		activity.runOnUiThread(new NotMemberSnackbarRunnable(this));
	}
	
	final Chat chat;
	private String text;
    private String senderNumber;
    private String token;
    private String conversationId;
    Activity activity;
    private ChatMessage message;

    private boolean isGroup;
    private boolean encrypted;

    @Override
    protected final Object doInBackground(Object... params) {
        Chat.mistEnabled = "NO";
		
		if (this.isGroup && (!new GroupsDatabase(activity).getGroup(Chat.groupId).isUnflagged())) {
			notifyNotMember();
        } else {
        	String response = MessageUtils.sendMessage(activity, this.senderNumber, this.text, this.token, this.conversationId, this.isGroup, this.message, this.encrypted);
        	if(response.contains("|success|")) {
        		chat.runOnUiThread(new SendRefreshRunnable(this));
        	} else if(response.contains("|NOTMEMBER|")) {
				notifyNotMember();
                this.chat.loadMessages(30);
            }
        }
        return null;
    }
}
