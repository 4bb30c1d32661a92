package com.renrario.mitto.android.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renrario.mitto.android.AppUtils;


/**
 * Bind callbacks only pass a fixed label to AppUtils.log. The binder itself is never kept.
 */
final class MittoServiceConnection implements ServiceConnection{
    MittoServiceConnection(BaseActivity baseActivity){
    }
    public final void onServiceConnected(ComponentName className,
                                   IBinder service) {
        AppUtils.log("onServiceConnected");
    }

    public final void onServiceDisconnected(ComponentName arg0) {
        AppUtils.log("onServiceDisconnected");
    }
}
