package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.Contact;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.StringPair;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;

import java.util.TimerTask;

/**
 * Runs on a Timer thread once account setup starts, and always syncs contacts first. For a
 * returning user it fetches that user's own server profile and stores the avatar, status and
 * display name. It then resets the update prefs, loads the raw group list into
 * accountSetup.rawGroups and calls rejoinGroups. Every path ends by posting BackupRestoreRunnable
 * to the UI thread.
 */
final class AccountSetupTask extends TimerTask {
	
	final AccountSetup accountSetup;
	
	AccountSetupTask(AccountSetup accountSetup) {
		this.accountSetup = accountSetup;
	}

	@Override
	public final void run() {
	    ContactHelper.syncContacts(accountSetup.activity);
	    if(accountSetup.returningUser) {
	    	Activity activity = accountSetup.activity;
	    	String[] phoneNumbers = {AppUtils.getOwnKey(activity)};
	    	StringPair[] pairs = {new StringPair("", AppUtils.getOwnKey(activity))};
			String response = ServerApi.getUserDetails(activity, phoneNumbers);
			AppUtils.log("RESULT " + response);
			Contact contact = Contact.parseContact(response, pairs, 0);
			// A null contact only skips the profile fields; the version prefs and the group rejoin
			// below still run.
			if(contact != null) {
				Bitmap avatar = contact.getPicture();
				if(avatar != null) {
					MessageUtils.saveOwnAvatar(avatar, accountSetup.activity);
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
			accountSetup.rawGroups = ServerApi.getGroups(accountSetup.activity, AppUtils.getOwnKey(accountSetup.activity), AppUtils.getPasswordHash(accountSetup.activity));
	    	accountSetup.rejoinGroups();
	    }
	    Activity setupActivity = accountSetup;
	    // TimerTask.run executes on the Timer's background thread, so UI work has to be handed to
	    // runOnUiThread.
	    setupActivity.runOnUiThread(new BackupRestoreRunnable(this, setupActivity));
	}
}
