// Stand-in for the Play Services ads runtime accessor: ads are not part of this build, so it does nothing.
package com.google.android.gms.ads.internal;

public final class c {
    public static void c() {
    }
}
