/*
 * Handles the finish button on the last tutorial page: MainActivity is brought to the front,
 * reusing an existing instance in the task if there is one, and the tutorial is closed.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.view.View;

final class TutorialFinishListener implements View.OnClickListener {

    TutorialFinishListener(TutorialPageFragment page) {
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Tutorial.instance, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Tutorial.instance.startActivity(intent);
        Tutorial.instance.finish();
    }
}
