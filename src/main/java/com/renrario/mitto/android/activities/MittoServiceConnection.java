package com.renrario.mitto.android.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Bind callbacks only pass a fixed label to d.b. The binder itself is never kept.
 */
final class MittoServiceConnection implements ServiceConnection{
    MittoServiceConnection(BaseActivity baseActivitty){
    }
    public final void onServiceConnected(ComponentName className,
                                   IBinder service) {
        android.support.v4.app.d.b("onServiceConnected");
    }

    public final void onServiceDisconnected(ComponentName arg0) {
        android.support.v4.app.d.b("onServiceDisconnected");
    }
}
