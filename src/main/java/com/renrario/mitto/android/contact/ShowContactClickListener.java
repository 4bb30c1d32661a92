/*
 * Click listener that passes its stored phone number and activity to
 * ContactHelper.showOrCreateContact, which opens the matching contact or the screen to create one.
 */
package com.renrario.mitto.android.contact;

import android.app.Activity;
import android.view.View;

final class ShowContactClickListener implements View.OnClickListener {
    private String phoneNumber;
    private Activity activity;

    ShowContactClickListener(String phoneNumber, Activity activity) {
        this.phoneNumber = phoneNumber;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ContactHelper.showOrCreateContact(this.phoneNumber, this.activity);
    }
}
