/*
 * Acts on the help dialog's chosen item by index. Index 0 opens the tutorial screen, 1 starts an
 * email to support with a preset subject, and 2 opens the project website; any other index does
 * nothing.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class HelpDialogClickListener implements DialogInterface.OnClickListener {

    private MainActivity activity;
    private Activity mainActivity;

    HelpDialogClickListener(MainActivity activity, Activity mainActivity) {
        this.activity = activity;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            // Tutorial is an activity inside this app, so it is started without the resolve check
            // used for the other two choices.
            Intent i = new Intent(mainActivity, Tutorial.class);
            mainActivity.startActivity(i);
        } else if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:mitto@mitto.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Mitto support");
            // The mail and web intents are started only if some installed app can resolve them. On
            // a device with no mail client or browser, the tap is silently ignored instead of
            // throwing ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } else if (which == 2) {
            Uri webPage = Uri.parse("http://mitto.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
