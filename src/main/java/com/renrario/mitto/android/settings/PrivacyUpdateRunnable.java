package com.renrario.mitto.android.settings;


import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.contact.ServerApi;

/**
 * Sends a last seen of a single space, which the chat screen shows as nothing, on whatever
 * thread runs this.
 */
final class PrivacyUpdateRunnable implements Runnable
{

	private PrivacySettings privacySettings;

	PrivacyUpdateRunnable(PrivacySettings privacySettings)
	{
		this.privacySettings = privacySettings;
	}

	public final void run()
	{
		PrivacySettings privacy = privacySettings;
		String authKey = AppUtils.getOwnKey(privacy);
		String passwordHash = AppUtils.getPasswordHash(privacy);
		// A single space is sent here, not an empty string.
		ServerApi.setLastSeen(privacy, authKey,passwordHash, " ");
	}
}
