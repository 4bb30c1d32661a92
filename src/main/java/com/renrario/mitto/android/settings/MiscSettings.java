/*
 * Lets the user toggle the "show_status_widget" preference, which defaults to false. save stores
 * it, then either restarts RecieverService when the box is checked or cancels notification id 1912
 * when it is not, and closes the screen.
 */
package com.renrario.mitto.android.settings;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.activities.BaseActivity;

public class MiscSettings extends BaseActivity {

    private CheckBox showWidgetBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showWidgetBox = (CheckBox) findViewById(R.id.settings_misc_show_widget);
        showWidgetBox.setChecked(preferences.getBoolean("show_status_widget", false));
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

    public void save(View v){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_status_widget", showWidgetBox.isChecked());
        // commit writes synchronously, so the value is stored before the service is restarted
        // below.
        editor.commit();
        Toast.makeText(this, "Settings saved", Toast.LENGTH_SHORT).show();

        if(showWidgetBox.isChecked()){
            final Intent intent = new Intent(this, RecieverService.class);
            // Stopping first makes startService create the service anew even when it is already
            // running.
            stopService(intent);
            startService(intent);
        }else {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Cancels any notification posted with id 1912.
            nm.cancel(1912);
        }
        finish();
    }
}
