// Stand-in for Google Play Services' availability check: the services app is not part of this build.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class d {
    public static int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
