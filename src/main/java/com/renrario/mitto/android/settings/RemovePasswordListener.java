/*
 * Remove button of the remove-password dialog: hashes the typed text and, when it equals the
 * stored "app_password" hash, clears that key; any other input only shows a toast.
 */
package com.renrario.mitto.android.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renrario.mitto.android.contact.ServerApi;

final class RemovePasswordListener implements DialogInterface.OnClickListener
{
	private EditText passwordField;
	private Context context;

	/**
	 * The settings argument is not kept; only the field and context are used.
	 */
	RemovePasswordListener(SecuritySettings settings, EditText passwordField,
			Context context)
	{
		this.passwordField = passwordField;
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		String oldPassword = SecuritySettings.preferences.getString("app_password", "");
		String userInput = passwordField.getText().toString();
		userInput = ServerApi.sha512Hex(userInput);
		if (oldPassword.equals(userInput))
		{
			// Putting null removes the key, so SecurityItemClickListener's null check then finds
			// no password and shows its toast instead of this dialog.
			SecuritySettings.preferences.edit().putString("app_password", null).commit();
			Toast.makeText(context, "Password removed", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(context, "Password incorrect", Toast.LENGTH_SHORT).show();
		}
	}
}
