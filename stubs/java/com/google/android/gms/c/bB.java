// Stand-in for the Play Services ads intent launcher: starts the intent directly.
package com.google.android.gms.c;

import android.content.Context;
import android.content.Intent;

public final class bB {
    public static void a(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
