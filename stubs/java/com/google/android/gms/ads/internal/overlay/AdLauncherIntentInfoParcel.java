// Stand-in for the Play Services ads launcher-intent data: url (c), MIME type (d), package (e), component (f), flags (g).
package com.google.android.gms.ads.internal.overlay;

public final class AdLauncherIntentInfoParcel {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
}
