/*
 * Click listener that opens the dialer for the phone number and activity captured at construction,
 * by passing both to ContactHelper.dialNumber.
 */
package com.renrario.mitto.android.contact;

import android.app.Activity;
import android.view.View;

final class CallClickListener implements View.OnClickListener {
    private String phoneNumber;
    private Activity activity;

    CallClickListener(String phoneNumber, Activity activity) {
        this.phoneNumber = phoneNumber;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ContactHelper.dialNumber(this.phoneNumber, this.activity);
    }
}
