/*
 * Dialog button listener whose click has no effect; the constructor keeps no reference to its
 * AccountSettings.
 */
package com.renrario.mitto.android.settings;

import android.content.DialogInterface;

final class AccountCancelListener implements DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}

	AccountCancelListener(AccountSettings accountSettings)
	{
	}
}
