/*
 * Saves a checkable button's new state as "autodownload" in the preferences held statically by
 * ChatSettings.
 */
package com.renrario.mitto.android.settings;

import android.widget.CompoundButton;

final class AutoDownloadListener implements CompoundButton.OnCheckedChangeListener
{

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean checkValue)
	{
		// apply() updates memory at once and writes to disk in the background.
		ChatSettings.preferences.edit().putBoolean("autodownload", checkValue).apply();
	}

	AutoDownloadListener(ChatSettings settings)
	{
	}
}
