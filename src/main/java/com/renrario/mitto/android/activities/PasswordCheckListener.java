/*
 * Checks the password typed into the lock dialog of BaseActivity by hashing it with
 * ServerApi.hashPassword and comparing the result with the stored value.
 */
package com.renrario.mitto.android.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.contact.ServerApi;

final class PasswordCheckListener implements View.OnClickListener {
    private BaseActivity base;
    private EditText passwordInput;
    private String password;
    PasswordCheckListener(BaseActivity base, EditText passwordInput, String password){
        this.base=base;
        this.passwordInput=passwordInput;
        this.password=password;
    }
    public final void onClick(View v) {
        String hashInput = ServerApi.hashPassword(passwordInput.getText().toString());
        // On a match the content is shown again and AppState.isConnected stops later resumes from
        // prompting. Clearing passwordDialog lets a new prompt be built if that flag is reset. On
        // a mismatch the dialog stays open.
        if(hashInput.equals(password)){
            base.rootView.setVisibility(View.VISIBLE);
            AppState.isConnected=true;
            base.passwordDialog.dismiss();
            base.passwordDialog=null;
        }
        else{
            Toast.makeText(base, "Incorrect password", Toast.LENGTH_SHORT).show();
        }
    }
}
