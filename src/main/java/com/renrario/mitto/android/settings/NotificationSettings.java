/*
 * Lets the user change the notification sound; taps on the options list go to
 * NotificationItemClickListener. A ringtone picker result with request code 0 is stored under
 * "ringtone", and RecieverService is then restarted. colorForIndex maps list positions to colour
 * ints for other code.
 */
package com.renrario.mitto.android.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.activities.BaseActivity;

public class NotificationSettings extends BaseActivity {
    private ListView notificationList;
    AlertDialog dialog = null;
    Context context = this;
    private String ringtone;

    /**
     * Indexes 0 to 7 map to red, an orange hex, yellow, green, blue, two more hex colours and
     * white, in that order. Any other index returns 0, which as a colour int is fully transparent.
     */
    public static int colorForIndex(int index){
        if(index == 0){
            return Color.RED;
        }
        else if(index == 1){
            return Color.parseColor("#F79009");
        }
        else if(index == 2){
            return Color.YELLOW;
        }
        else if(index == 3){
            return Color.GREEN;
        }
        else if(index == 4){
            return Color.BLUE;
        }
        else if(index == 5){
            return Color.parseColor("#BB09F7");
        }
        else if(index == 6){
            return Color.parseColor("#FA64E9");
        }
        else if(index == 7){
            return Color.WHITE;
        }
        else return 0;
    }

    /**
     * Stop then start, so a running service is created again instead of receiving only a new start
     * command.
     */
    public final void restartService(){
        final Intent intent = new Intent(this, RecieverService.class);
        stopService(intent);
        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 0 with RESULT_OK is handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            // The picker returns a null URI when the user chooses silent, which is stored as null.
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                ringtone = uri.toString();
            }
            else{
                ringtone = null;
            }
            SharedPreferences.Editor editor = preferences.edit();
            // putString with a null value removes the "ringtone" key instead of storing a string.
            editor.putString("ringtone", ringtone);
            editor.commit();
            Toast.makeText(this, "Notification sound changed", Toast.LENGTH_SHORT).show();
            restartService();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        notificationList = (ListView) findViewById(R.id.settings_notifications);
        notificationList.setOnItemClickListener(new NotificationItemClickListener(this));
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

}
