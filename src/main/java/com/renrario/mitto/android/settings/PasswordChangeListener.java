package com.renrario.mitto.android.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.d;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renrario.mitto.android.contact.ServerApi;
import com.renrario.mitto.android.StringPair;

import java.util.concurrent.ExecutionException;

/**
 * Checks the change-password dialog. On success it sends the change and then logs in again with
 * the new hash.
 */
final class PasswordChangeListener implements View.OnClickListener
{

	private AccountSettings accountSettings;
	private EditText currentPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	private AlertDialog dialog;

	PasswordChangeListener(AccountSettings paramAccountSettings, EditText paramEditText1,
			EditText paramEditText2, EditText paramEditText3, AlertDialog dialog)
	{
		this.accountSettings = paramAccountSettings;
		this.currentPasswordField = paramEditText1;
		this.newPasswordField = paramEditText2;
		this.confirmPasswordField = paramEditText3;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// Stays false when a check fails, so the dialog stays open and the user can correct the
		// fields. It turns true once a request has been sent.
		boolean close = false;
		String str1 = ServerApi.sha512Hex(this.currentPasswordField.getText().toString());
		String str2 = ServerApi.sha512Hex(this.newPasswordField.getText().toString());
		String str3 = ServerApi.sha512Hex(this.confirmPasswordField.getText().toString());
		// Compares the hashes of the two new entries. Equal text gives equal hashes, so this is a
		// plain match check.
		if (!str3.equals(str2))
		{
			Toast.makeText(this.accountSettings.context, "New passwords do not match!", 0).show();
		}
		else if (this.confirmPasswordField.getText().toString().length() < 6)
		{
			// The length check counts characters of the typed confirmation, so five characters are
			// rejected and six are accepted.
			Toast.makeText(this.accountSettings.context, "Password must be 6 characters", 0).show();
		}
		else
		{
			AccountSettings paramSettings = this.accountSettings;
			close = true;
			try
			{
				// Waits for the task's message. The exact text of that message decides what
				// happens next.
				String str6 = (String) new PasswordChangeTask(paramSettings, paramSettings.context, str1, str2)
						.execute(new String[0]).get();
				Toast.makeText(paramSettings.context, str6, 1).show();
				// Only this exact success string leads to a new login.
				if (str6.equals("Password changed successfully"))
				{
					Context context = paramSettings.context;
					String phoneNumber = paramSettings.phoneNumber;
					Context context2 = paramSettings.context;
					SharedPreferences preferences = context2.getSharedPreferences("pref", 0);
					String auth = preferences.getString("public_key", null);
					// If no public key is stored, a new pair is made and saved, and its first part
					// is used.
					if (auth == null)
					{
						StringPair keyPair = android.support.v4.e.a.j();
						android.support.v4.e.a.a(keyPair, context2);
						auth = keyPair.getFirst();
					}
					String notifKey = d.e(paramSettings.context);
					String str8 = d.f(paramSettings);
					// Logs in with the new password hash str2.
					ServerApi.login(context,phoneNumber, str2, auth, notifKey, str8);
				}
			}
			catch (InterruptedException intt)
			{
				intt.printStackTrace();
			}
			catch (ExecutionException exe)
			{
				exe.printStackTrace();
			}

		}
		if (close == true)
			this.dialog.dismiss();
	}
}
