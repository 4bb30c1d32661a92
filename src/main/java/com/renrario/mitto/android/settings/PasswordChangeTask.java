package com.renrario.mitto.android.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.d;

import com.renrario.mitto.android.contact.ServerApi;

/**
 * Sends the current and new password hashes and returns a message for the user.
 */
final class PasswordChangeTask extends AsyncTask
{
	private String newPassword;
	private String currentPassword;
	private Context context;

	public PasswordChangeTask(AccountSettings paramAccountSettings, Context paramContext,
			String paramString1, String paramString2)
	{
		// Argument order matters: paramString1 is the current hash and paramString2 the new one.
		this.newPassword = paramString2;
		this.currentPassword = paramString1;
		this.context = paramContext;
	}

	protected final Object doInBackground(Object[] params)
	{
		String str1 = d.b(context);
		String result = ServerApi.changePassword(context, str1, this.currentPassword,
				this.newPassword);
		// The incorrect-password marker is checked first, so a reply holding both markers is
		// reported as a wrong password.
		if (result.contains("|INCORRECTPASS|"))
			return "Incorrect password entered. Please try again";
		else if (result.contains("|SUCCESS|"))
			return "Password changed successfully";
		else
			return "An error occured. Please check your internet connection";

	}
}
