/*
 * Starts the profile screen's camera capture flow when its camera button is tapped.
 */
package com.renrario.mitto.android.activities;

import android.view.View;

final class ProfileCameraClickListener implements View.OnClickListener {
    private ProfileFragment profile;

    ProfileCameraClickListener(final ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(final View v) {
        profile.take();
    }
}
