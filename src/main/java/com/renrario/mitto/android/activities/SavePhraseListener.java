package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * Appends the text from the dialog's input as a new numbered phrase in the owner's preferences.
 */
final class SavePhraseListener implements DialogInterface.OnClickListener {
    private PhrasebookMenuListener owner;
    private EditText input;

    SavePhraseListener(PhrasebookMenuListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        SharedPreferences.Editor localEditor2 = this.owner.prefs.edit();
        // Phrases are keyed phrase1, phrase2, and so on. With phraseCount 3 the new one is stored
        // as phrase4 and max becomes 4.
        int max = this.owner.phraseCount + 1;
        localEditor2.putString("phrase" + max, this.input.getText().toString());
        localEditor2.putInt("max", max);
        localEditor2.commit();
    }
}
