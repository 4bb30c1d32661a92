package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.StringPair;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;

import java.util.TimerTask;

final class ChatHistoryActivity extends TimerTask {
	
	final AccountSetup accountSetup;
	
	ChatHistoryActivity(AccountSetup accountSetup) {
		this.accountSetup = accountSetup;
	}

	@Override
	public final void run() {
	    ContactHelper.syncContacts(accountSetup.activity);
	    if(accountSetup.returningUser) {
	    	Activity activity = accountSetup.activity;
	    	String[] phoneNumbers = {android.support.v4.app.d.b(activity)};
	    	StringPair[] pairs = {new StringPair("", android.support.v4.app.d.b(activity))};
			String response = ServerApi.getUserDetails(activity, phoneNumbers);
			android.support.v4.app.d.b("RESULT " + response);
			Contact contact = Contact.parseContact(response, pairs, 0);
			if(contact != null) {
				Bitmap avatar = contact.getPicture();
				if(avatar != null) {
					android.support.v4.e.a.a(avatar, accountSetup.activity);
				}
				SharedPreferences.Editor editor = BaseActivity.preferences.edit();
				editor.putString("status", contact.getStatus());
				editor.putString("username", contact.getDisplayName());
				editor.commit();
			}
			SharedPreferences.Editor editor = BaseActivity.preferences.edit();
			editor.putInt("last_installed_version", 18);
			editor.putString("update_available", null);
			editor.commit();
			accountSetup.rawGroups = ServerApi.getGroups(accountSetup.activity, android.support.v4.app.d.b(accountSetup.activity), android.support.v4.app.d.d(accountSetup.activity));
	    	accountSetup.rejoinGroups();
	    }
	    Activity setupActivity = accountSetup;
	    setupActivity.runOnUiThread(new BackupRestoreRunnable(this, setupActivity));
	}
}
