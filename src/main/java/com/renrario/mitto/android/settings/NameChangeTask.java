/*
 * Runs after NameChangeListener has set settings.nameView. doInBackground sends the name with the
 * stored own key and password hash and reduces the reply to one of two messages; onPostExecute, on
 * the UI thread, matches that message to decide whether to save and display the name, then toasts
 * it.
 */
package com.renrario.mitto.android.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.ServerApi;

/**
 * Sends the new name in the background and shows the user a message.
 */
final class NameChangeTask extends AsyncTask
{

	private String name;
	private Activity activity;
	private AccountSettings settings;

	public NameChangeTask(AccountSettings settings, Activity activity, String name)
	{
		this.name = name;
		this.activity = activity;
		this.settings = settings;
	}

	protected final Object doInBackground(Object[] params)
	{
		String ownKey = AppUtils.getOwnKey(activity);
		String passwordHash = AppUtils.getPasswordHash(activity);
		String reply = ServerApi.setUsername(activity, ownKey,passwordHash, name);
		// Success is any reply containing the "|SUCCESS|" marker; every other reply gives the
		// error text.
		if (reply.contains("|SUCCESS|"))
			return "Name changed successfully";
		else return "An error occured. Please check your internet connection";
	}

	protected final void onPostExecute(Object result)
	{
		// The name is saved locally only when the server has taken it.
		if (result.equals("Name changed successfully"))
		{
			SharedPreferences.Editor editor = activity.getSharedPreferences("pref", 0).edit();
			editor.putString("username", name);
			editor.apply();
			// nameView is set by NameChangeListener before the task starts.
			settings.nameView.setText("Your name: " + name);
		}
		Toast.makeText(activity, (String) result, Toast.LENGTH_LONG).show();
	}
}
