// Stand-in for Google Cloud Messaging (push registration): there is no push service here, so register always fails.
package com.google.android.gms.b;

import android.content.Context;

import java.io.IOException;

public final class b {
    public static b a(Context context) {
        return new b();
    }

    public String a(String senderId) throws IOException {
        throw new IOException("No push service");
    }
}
