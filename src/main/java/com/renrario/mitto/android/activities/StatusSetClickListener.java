/*
 * Posts the input field's text as the new status with the broadcast flag off; the profile argument
 * is not used.
 */
package com.renrario.mitto.android.activities;

import android.view.View;

final class StatusSetClickListener implements View.OnClickListener {
    StatusSetClickListener(final ProfileFragment profile) { }

    @Override
    public final void onClick(final View v) {
        ProfileFragment.postStatus(ProfileFragment.statusInput.getText()
                .toString(), false);
    }
}
