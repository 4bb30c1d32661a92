package com.renrario.mitto.android.settings;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.d;

import com.renrario.mitto.android.contact.ServerApi;

/**
 * Sends the new name in the background and returns a message for the user.
 */
final class NameChangeTask extends AsyncTask
{

	private String name;
	private Activity activity;

	public NameChangeTask(AccountSettings paramAccountSettings, Activity activity, String paramString)
	{
		this.name = paramString;
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params)
	{
		String str1 = d.b(activity);
		String phone = d.d(activity);
		String str3 = ServerApi.setUsername(activity, str1,phone, name);
		// Success means the "|SUCCESS|" marker appears anywhere in the reply. Any other reply
		// gives the connection error text.
		if (str3.contains("|SUCCESS|"))
			return "Name changed successfully";
		else return "An error occured. Please check your internet connection";
	}
}
