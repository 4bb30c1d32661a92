/*
 * Hosts the security options list, whose taps go to SecurityItemClickListener, and setAppPassword,
 * which offers a two-field dialog for a new app password. setAppPassword refuses while
 * "app_password" holds any value, so an existing password must be removed before a new one can be
 * set. Otherwise SetPasswordListener receives both fields when Save is pressed.
 */
package com.renrario.mitto.android.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.Toast;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.BaseActivity;

public class SecuritySettings extends BaseActivity {

    private ListView securityList;

    public final void setAppPassword(){
        // A null value means no app password is set; any stored string, even an empty one, blocks
        // setting a new one.
        String pass = preferences.getString("app_password", null);
        if(pass != null){
            Toast.makeText(this, "You already have a password. Please remove it to set a new one", Toast.LENGTH_SHORT).show();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose app password");
            builder.setMessage("An app password must be entered every time the app is opened. It is NOT the same as your account password. If forgotten, it cannot be recovered, all your message history will have to be deleted\nEnter your chosen password below");
            EditText confirm = new EditText(this);
            EditText editText = new EditText(this);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setHint("Type a password");
            confirm.setHint("Type again");
            TableLayout tl = new TableLayout(this);
            tl.addView(editText);
            tl.addView(confirm);
            builder.setView(tl);
            builder.setPositiveButton("Save", new SetPasswordListener(this, editText, confirm, this));
            // Unlike AccountSettings, the builder's button handler is kept, so the dialog closes
            // after every Save click whatever the listener does.
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_security_settings);
        securityList = (ListView) findViewById(R.id.settings_security);
        // Removes the separators between list rows.
        securityList.setDivider(null);
        // Rebinds preferences to the "pref" file, so setAppPassword reads "app_password" from
        // there.
        preferences = getSharedPreferences("pref", 0);
        securityList.setOnItemClickListener(new SecurityItemClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up re-fronts the existing Settings screen and closes this one.
                Intent upIntent = new Intent(this, Settings.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                break;
        }
        return true;
    }
}
