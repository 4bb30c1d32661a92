/*
 * Reports the user's presence to the server on a background thread. Sharing depends on the
 * "shpw_last_seen" preference, which defaults to true. The constructor also stores the "pref"
 * preferences on the service.
 */
package com.renrario.mitto.android;

import android.content.Context;
import android.os.AsyncTask;

import com.renrario.mitto.android.contact.ServerApi;

import java.util.Date;

final class PresenceUpdateTask extends AsyncTask{
private MittoService service;
	private boolean online, showLastSeen;
	private String phoneNumber;

	public PresenceUpdateTask(MittoService service,boolean online,Context context) {
		this.service = service;
		
		this.online = online;
		
		service.preferences = context.getSharedPreferences("pref", 0);
		showLastSeen = service.preferences.getBoolean("shpw_last_seen", true);
		
		phoneNumber = AppUtils.getOwnKey(context);
		
	}
	
    @Override
    protected final Object doInBackground(Object... unused)
    {
    	if(showLastSeen)
    	{
    		String lastSeen = "online";
    		// When going offline, the current time is sent in AppUtils.formatDate form instead of
    		// "online".
    		if(!online)
        		lastSeen = AppUtils.formatDate(new Date());
    		
    		// Nothing is sent while the own key is null or empty.
    		if(phoneNumber != null && phoneNumber.length() > 0)
    		{
    			String passwordHash = AppUtils.getPasswordHash(service);
        		ServerApi.setLastSeen(service,phoneNumber,passwordHash,lastSeen);
    		}
    		
    	}
    	
        return null;
    }
}
