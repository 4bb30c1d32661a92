/*
 * Shared base for screens: it applies the stored night-mode theme, keeps the service bound while
 * visible, starts a background contact sync and backup check on each resume, and hides the content
 * behind a password dialog when a password is stored. The static preferences field is set in
 * onCreate and read by StartupSyncThread and toggleNightMode, so onCreate must run first.
 * AppState.isActive holds the night-mode flag, and AppState.isConnected records that the password
 * has been passed, which stops the prompt on later resumes.
 */
package com.renrario.mitto.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.MittoService;

public class BaseActivity extends ActionBarActivity {
    /**
     * Static and reassigned by every onCreate, so other classes can read it without a context.
     */
    public static SharedPreferences preferences;
    AlertDialog passwordDialog;
    ViewGroup rootView;
    private ServiceConnection mConnection = new MittoServiceConnection(this);

    /**
     * Flips the flag and persists it synchronously. The theme is only applied in onCreate, so the
     * change shows once an activity is created again.
     */
    public void toggleNightMode(){
        AppState.isActive = !AppState.isActive;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_night_mode", AppState.isActive);
        editor.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("pref", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        AppState.isActive = preferences.getBoolean("key_night_mode", false);
        if (AppState.isActive) {
            setTheme(com.renrario.mitto.android.R.style.AppBaseNight);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window2 = this.getWindow();
                window2.setStatusBarColor(Color.BLACK);
            }
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        } else {
            setTheme(com.renrario.mitto.android.R.style.AppBaseTheme);
            ActionBar ab = getSupportActionBar();
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0174DF")));

        }
    }
    public void onResume(){
        super.onResume();
        Thread startupSyncThread = new StartupSyncThread(this);
        startupSyncThread.start();
        final String password = preferences.getString("app_password",null);
        // Prompts only when a password hash is stored, it has not been entered yet, and no dialog
        // is already showing; passwordDialog is set back to null on success.
        if(password!=null && !AppState.isConnected && passwordDialog==null) {
            rootView = (ViewGroup) findViewById(android.R.id.content);
            // The content stays hidden until the password is accepted.
            rootView.setVisibility(View.GONE);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Enter password to access app");
            final EditText passwordInput = new EditText(this);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            alert.setView(passwordInput);
            alert.setPositiveButton("OK", new IgnoreClickListener(this));
            alert.setCancelable(false);
            passwordDialog = alert.create();
            passwordDialog.show();
            // The button listener is replaced after show() so a click no longer dismisses the
            // dialog automatically; PasswordCheckListener decides whether to close it.
            Button b = passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(new PasswordCheckListener(this, passwordInput, password));
        }
    }
    @Override
    protected void onStart() {
        bindService(new Intent(this, MittoService.class), mConnection,
                Context.BIND_AUTO_CREATE);
        super.onStart();
    }
    @Override
    protected void onStop() {
        unbindService(mConnection);
        super.onStop();
    }
}
