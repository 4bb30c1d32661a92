/*
 * Dispatches taps on the security settings list: row 0 hands off to
 * SecuritySettings.setAppPassword, and row 1 opens a dialog that asks for the current app password
 * before RemovePasswordListener clears it. Other positions do nothing.
 */
package com.renrario.mitto.android.settings;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

final class SecurityItemClickListener implements AdapterView.OnItemClickListener
{
	private SecuritySettings securitySettings;

	SecurityItemClickListener(SecuritySettings securitySettings)
	{
		this.securitySettings = securitySettings;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		switch (position)
		{
		case 0:
			securitySettings.setAppPassword();
			break;
		case 1:
			// A missing "app_password" means no password is set; the break skips the dialog.
			if (SecuritySettings.preferences.getString("app_password", null) == null)
			{
				Toast.makeText(this.securitySettings,
						"You do not have a password. Set one using the button above",
						Toast.LENGTH_LONG).show();
				break;
			}
			SecuritySettings settings = securitySettings;
			// The settings activity serves as the dialog's context and also as the listener's
			// settings and context.
			AlertDialog.Builder builder = new AlertDialog.Builder(settings);
			builder.setTitle("Remove app password");
			builder.setMessage("This will remove your existing app password, so you will be able to access the app without it.\nPlease enter your current password to confirm");
			EditText passwordInput = new EditText(settings);
			passwordInput
					.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			builder.setView(passwordInput);
			// Only a Remove button: dismissing the dialog keeps the password.
			builder.setPositiveButton("Remove", new RemovePasswordListener(settings, passwordInput,
					settings));
			builder.show();
			break;
		}
	}
}
