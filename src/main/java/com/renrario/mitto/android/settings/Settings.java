/*
 * Main settings menu: the tapped row's position picks which settings screen to open, and Up goes
 * back to MainActivity. Positions 0 to 7 open the account, chat, notification, privacy, security,
 * backup, statistics and misc screens, in that order. Each of those screens returns here through
 * Up with FLAG_ACTIVITY_REORDER_TO_FRONT, so this instance is reused rather than stacked.
 */
package com.renrario.mitto.android.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.MainActivity;
import com.renrario.mitto.android.activities.BaseActivity;

public class Settings extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mainList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainList = (ListView) findViewById(R.id.settings_main_list);
        mainList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position is the tapped row's index, so these cases must follow the row order of
        // settings_main_list; any position beyond 7 does nothing.
        switch (position){
            case 0:
                startActivity(new Intent(this, AccountSettings.class));
                break;
            case 1:
                startActivity(new Intent(this, ChatSettings.class));
                break;
            case 2:
                startActivity(new Intent(this, NotificationSettings.class));
                break;
            case 3:
                startActivity(new Intent(this, PrivacySettings.class));
                break;
            case 4:
                startActivity(new Intent(this, SecuritySettings.class));
                break;
            case 5:
                startActivity(new Intent(this, BackupSettings.class));
                break;
            case 6:
                startActivity(new Intent(this, Statistics.class));
                break;
            case 7:
                startActivity(new Intent(this, MiscSettings.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up re-fronts an existing MainActivity instead of creating a new one, then closes
                // the menu.
                Intent upIntent = new Intent(this, MainActivity.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                break;
        }
        return true;
    }
}
