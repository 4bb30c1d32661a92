/*
 * Shows the setup screen, waits two seconds on a timer, then runs AccountSetupTask. rejoinGroups
 * turns the text in rawGroups into group rows, with one local notice per group. finishSetup marks
 * setup as done and opens the next screen, chosen by the "returning_user" extra read in onCreate.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.Group;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.database.GroupsDatabase;
import com.renrario.mitto.android.database.MessageDatabase;

import java.util.Date;
import java.util.Timer;

public class AccountSetup extends BaseActivity {
	
	boolean returningUser = false;
	Activity activity;
	
	String rawGroups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setup);
		
		returningUser = getIntent().getBooleanExtra("returning_user", false);
		activity = this;
		
		// The Timer runs the task on its own background thread, not the UI thread, 2000 ms after
		// onCreate.
		new Timer().schedule(new AccountSetupTask(this), 2000); //2 second delay

	}
	
	/*
	 * Rejoins the groups we were in.
	 */
	public void rejoinGroups() {
		AppUtils.log("*RESULT*" + rawGroups);
		
		// rawGroups must be set before this runs, or split throws. The text is split on three '|'
		// characters in a row, and element 0, before the first separator, is skipped by the loop.
		// For "X|||12|NAME..." groups[1] is "12|NAME...", which gives id "12" and passes
		// "|NAME..." to Group.parseGroup.
		String[] groups = rawGroups.split("[\\x7C][\\x7C][\\x7C]");
		
		GroupsDatabase db = new GroupsDatabase(activity);
		for(int i = 1; i < groups.length; i++) {
			
			String id = groups[i].substring(0, groups[i].indexOf("|NAME"));
			AppUtils.log("ID IS " + id);
			
			Group group = Group.parseGroup(id ,
					groups[i].substring(id.length()));
			AppUtils.log("JAVA SAYS " + group.getName()); 
			db.insertGroup(group);
			
			// Each rejoined group gets its own message store, opened by id, seeded with one
			// "Rejoined group" message and closed before the next group.
			MessageDatabase mDb = new MessageDatabase(activity, id, true);
			mDb.insertMessage(new ChatMessage(1, "Rejoined group", AppUtils.getOwnNumber(activity),
					"GROUP" + group.getId(), new Date(), 3, 
					"NO", 1));
			mDb.close();
		}
		
		db.close();
	}
	
	public void finishSetup() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("setup_complete", true);
		// commit writes synchronously, so the flag is stored before the next screen starts.
		editor.commit();
		finish();
		
		// Returning users go straight to MainActivity, and new users see Tutorial first.
		Intent intent = returningUser == true ? new Intent(activity, MainActivity.class) : new Intent(activity, Tutorial.class);
		startActivity(intent);
	}
	
}
