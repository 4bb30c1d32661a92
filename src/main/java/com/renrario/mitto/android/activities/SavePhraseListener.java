/*
 * Dialog button listener that appends the typed phrase to the owner's preferences under key
 * "phrase" plus n, where n is phraseCount + 1, and stores n as "max". For example, phraseCount 3
 * writes phrase4 and max 4.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

final class SavePhraseListener implements DialogInterface.OnClickListener {
    private PhrasebookMenuListener owner;
    private EditText input;

    SavePhraseListener(PhrasebookMenuListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.owner.prefs.edit();
        int max = this.owner.phraseCount + 1;
        editor.putString("phrase" + max, this.input.getText().toString());
        editor.putInt("max", max);
        editor.commit();
    }
}
