/*
 * Opens the gallery picker through the profile screen's choose when its gallery button is tapped.
 */
package com.renrario.mitto.android.activities;

import android.view.View;

final class ProfileGalleryClickListener implements View.OnClickListener {
    private ProfileFragment profile;

    ProfileGalleryClickListener(final ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(final View v) {
        profile.choose();
    }
}
