/*
 * Save button of the set-password dialog: hashes both fields and, when the hashes match, stores
 * that hash as "app_password" with a synchronous commit; otherwise it shows a mismatch toast.
 */
package com.renrario.mitto.android.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renrario.mitto.android.contact.ServerApi;

final class SetPasswordListener implements DialogInterface.OnClickListener
{
	private EditText passwordField;
	private EditText confirmField;
	private Context context;

	/**
	 * The settings argument is not kept; only the two fields and the context are used.
	 */
	SetPasswordListener(SecuritySettings settings, EditText passwordField,
			EditText confirmField, Context context)
	{
		this.passwordField = passwordField;
		this.confirmField = confirmField;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		String pwdInput = passwordField.getText().toString();
		String confInput = confirmField.getText().toString();
		pwdInput = ServerApi.sha512Hex(pwdInput);
		confInput = ServerApi.sha512Hex(confInput);
		// Matching hashes mean matching texts, for example "1234" typed twice; the stored hash is
		// what RemovePasswordListener later compares against.
		if (pwdInput.equals(confInput))
		{
			SecuritySettings.preferences.edit().putString("app_password", pwdInput).commit();
			Toast.makeText(context, "Password saved", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(context, "Passwords do not match", Toast.LENGTH_SHORT).show();
		}
	}
}
