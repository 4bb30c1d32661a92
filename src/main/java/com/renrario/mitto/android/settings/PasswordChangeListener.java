/*
 * All three fields are hashed with sha512Hex before any check, and only the hashes reach
 * PasswordChangeTask. Checks run in order, mismatch first, then length, and the first failure
 * shows a toast and leaves the dialog open so the user can correct the input.
 */
package com.renrario.mitto.android.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renrario.mitto.android.contact.ServerApi;

/**
 * Checks the change-password dialog. On success its task sends the change and then logs in again
 * with the new hash.
 */
final class PasswordChangeListener implements View.OnClickListener
{

	private AccountSettings accountSettings;
	private EditText currentPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	private AlertDialog dialog;

	PasswordChangeListener(AccountSettings accountSettings, EditText currentPasswordField,
			EditText newPasswordField, EditText confirmPasswordField, AlertDialog dialog)
	{
		this.accountSettings = accountSettings;
		this.currentPasswordField = currentPasswordField;
		this.newPasswordField = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// Set only when the task starts, so a failed check keeps the dialog on screen.
		boolean close = false;
		String currentHash = ServerApi.sha512Hex(this.currentPasswordField.getText().toString());
		String newHash = ServerApi.sha512Hex(this.newPasswordField.getText().toString());
		String confirmHash = ServerApi.sha512Hex(this.confirmPasswordField.getText().toString());
		// Equal hashes mean equal texts: "secret1" and "secret2" give different hashes and stop
		// here.
		if (!confirmHash.equals(newHash))
		{
			Toast.makeText(this.accountSettings.context, "New passwords do not match!", Toast.LENGTH_SHORT).show();
		}
		else if (this.confirmPasswordField.getText().toString().length() < 6)
		{
			Toast.makeText(this.accountSettings.context, "Password must be 6 characters", Toast.LENGTH_SHORT).show();
		}
		else
		{
			AccountSettings settings = this.accountSettings;
			close = true;
			// The task sends the change, logs in again on success and shows its message.
			new PasswordChangeTask(settings, settings.context, currentHash, newHash)
					.execute(new String[0]);
		}
		if (close == true)
			this.dialog.dismiss();
	}
}
