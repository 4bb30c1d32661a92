package com.renrario.mitto.android.activities;

import android.content.DialogInterface;

/**
 * A placeholder listener that makes the dialog create a positive button.
 */
final class IgnoreClickListener implements DialogInterface.OnClickListener{
    IgnoreClickListener(BaseActivity a){
      }
    public final void onClick(DialogInterface dialog, int which) {
        //Does nothing; the positive button's clicks are handled by PasswordCheckListener
    }
}
