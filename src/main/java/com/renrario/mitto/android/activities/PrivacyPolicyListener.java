/*
 * Dialog button handler that opens the privacy policy page in an app that handles ACTION_VIEW for
 * a web address, with the welcome screen left in the back stack.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PrivacyPolicyListener implements DialogInterface.OnClickListener {
    private Welcome welcome;

    PrivacyPolicyListener(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent startActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("http://messenger.example/privacy.html"));
        welcome.startActivity(startActivity);
    }
}
