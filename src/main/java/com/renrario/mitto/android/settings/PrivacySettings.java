/*
 * Edits three privacy preferences through checkboxes: "shpw_last_seen", "send_receipts" and
 * "encrypt_messages", each defaulting to true. save commits all three, starts
 * PrivacyUpdateRunnable on a new thread only when last seen is unchecked, and closes the screen.
 */
package com.renrario.mitto.android.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.BaseActivity;

public class PrivacySettings extends BaseActivity {

    private CheckBox lastSeenBox, receiptsBox, encryptBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lastSeenBox = (CheckBox) findViewById(R.id.privacy_settings_show_last_seen);
        receiptsBox = (CheckBox) findViewById(R.id.privacy_settings_send_receipts);
        encryptBox = (CheckBox) findViewById(R.id.privacy_settings_encrypt);
        // The key is spelled "shpw_last_seen" both here and in save, and any other reader must use
        // the same spelling.
        lastSeenBox.setChecked(preferences.getBoolean("shpw_last_seen", true));
        receiptsBox.setChecked(preferences.getBoolean("send_receipts", true));
        encryptBox.setChecked(preferences.getBoolean("encrypt_messages", true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                Intent upIntent = new Intent(this, Settings.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                break;
        }
        return true;
    }

    public void save(View v){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("shpw_last_seen", lastSeenBox.isChecked());
        editor.putBoolean("send_receipts", receiptsBox.isChecked());
        editor.putBoolean("encrypt_messages", encryptBox.isChecked());
        // commit writes synchronously, so the stored values are current before the update thread
        // starts.
        editor.commit();
        Toast.makeText(this, "Settings saved", Toast.LENGTH_SHORT).show();

        // The thread is always created but runs only when last seen is turned off; checking the
        // box again starts nothing.
        final Thread thread = new Thread(new PrivacyUpdateRunnable(this));
        if(!lastSeenBox.isChecked()){
            thread.start();
        }
        // finish does not wait for the thread, which keeps running after the screen closes.
        finish();

    }
}
