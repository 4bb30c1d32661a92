/*
 * Works on a worker thread: the server reply is read by marker, and after a success a new login is
 * made with the new hash, creating and storing a key pair first if none is saved under
 * "public_key". onPostExecute only toasts the message.
 */
package com.renrario.mitto.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.StringPair;
import com.renrario.mitto.android.contact.ServerApi;

/**
 * Sends the current and new password hashes, logs in again with the new one on success and shows
 * the user a message.
 */
final class PasswordChangeTask extends AsyncTask
{
	/**
	 * Both password fields hold sha512Hex hashes passed from PasswordChangeListener, not plain
	 * text.
	 */
	private String newPassword;
	private String currentPassword;
	private Context context;
	private AccountSettings accountSettings;

	public PasswordChangeTask(AccountSettings accountSettings, Context context,
			String currentPassword, String newPassword)
	{
		this.newPassword = newPassword;
		this.currentPassword = currentPassword;
		this.context = context;
		this.accountSettings = accountSettings;
	}

	protected final Object doInBackground(Object[] params)
	{
		String ownKey = AppUtils.getOwnKey(context);
		String result = ServerApi.changePassword(context, ownKey, this.currentPassword,
				this.newPassword);
		// The incorrect-password marker is tested first, so a reply carrying both markers counts
		// as a wrong password.
		if (result.contains("|INCORRECTPASS|"))
			return "Incorrect password entered. Please try again";
		else if (result.contains("|SUCCESS|"))
		{
			// Only a success leads to a new login.
			Context context = accountSettings.context;
			String phoneNumber = accountSettings.phoneNumber;
			// The same "pref" file NameChangeTask writes; mode 0 is MODE_PRIVATE.
			SharedPreferences preferences = context.getSharedPreferences("pref", 0);
			String auth = preferences.getString("public_key", null);
			// With no stored public key a new pair is made and saved, and its first part is used
			// for the login.
			if (auth == null)
			{
				StringPair keyPair = MessageUtils.newKeyPair();
				MessageUtils.storeKeys(keyPair, context);
				auth = keyPair.getFirst();
			}
			String notifKey = AppUtils.getGcmKey(accountSettings.context);
			String deviceId = AppUtils.getDeviceId(accountSettings);
			// Logs in with the new password hash.
			ServerApi.login(context,phoneNumber, this.newPassword, auth, notifKey, deviceId);
			return "Password changed successfully";
		}
		else
			return "An error occured. Please check your internet connection";

	}

	protected final void onPostExecute(Object result)
	{
		// All three returns of doInBackground are Strings, so this cast holds.
		Toast.makeText(context, (String) result, Toast.LENGTH_LONG).show();
	}
}
