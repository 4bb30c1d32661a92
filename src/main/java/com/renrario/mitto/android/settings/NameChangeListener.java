package com.renrario.mitto.android.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrario.mitto.android.R;

/**
 * Sends a non-empty name to the server; the task saves it locally under "username".
 */
final class NameChangeListener implements View.OnClickListener
{
	private AccountSettings accountSettings;
	private EditText nameField;
	private AlertDialog dialog;

	NameChangeListener(AccountSettings accountSettings, EditText nameField,
			AlertDialog dialog)
	{
		this.accountSettings = accountSettings;
		this.nameField = nameField;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		String newName = this.nameField.getText().toString();
		// Empty input skips the update, but the dialog still closes.
		if ((newName != null) && (newName.length() > 0))
		{
			this.accountSettings.username = newName;
			this.accountSettings.nameView = ((TextView) this.accountSettings
					.findViewById(R.id.my_name));
			AccountSettings settings = this.accountSettings;
			// The task saves the name locally once the server has taken it.
			new NameChangeTask(settings, settings, newName).execute(new String[0]);
		}
		// Runs on every path, including empty input.
		this.dialog.dismiss();
	}
}
