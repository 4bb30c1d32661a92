// Stand-in for Google Cloud Messaging (push registration): there is no push service here, so register always fails.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public final class GoogleCloudMessaging {
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException("No push service");
    }
}
