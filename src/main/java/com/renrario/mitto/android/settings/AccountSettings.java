/*
 * Shows the user's own phone number and stored name, and offers dialogs to change the name or the
 * password. onCreate loads the number through AppUtils and the name from the "pref" preferences
 * into fields, and changeName later pre-fills its box from those fields. Each dialog is shown
 * first. Its positive button then gets a View click listener that is handed the input views and
 * the dialog, so NameChangeListener and PasswordChangeListener do the actual change.
 */
package com.renrario.mitto.android.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renrario.mitto.android.AppUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.BaseActivity;

public class AccountSettings extends BaseActivity {

    TextView nameView;
    /**
     * username is null when "pref" holds no "username"; string concatenation then shows the label
     * as "Your name: null".
     */
    String username, phoneNumber;
    Context context = this;
    private TextView phoneView;

    public void changeName(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change Name");
        builder.setMessage("Please choose a new name. This is shown to other users when they recieve messages from you");
        EditText name = new EditText(this);
        name.setText(username);
        builder.setView(name);
        builder.setPositiveButton("Change Password", new AccountCloseListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton only returns the button after show(), so this must follow dialog.show(). A
        // View.OnClickListener set directly on the button replaces the dialog's own handler, which
        // would dismiss the dialog on every click; the listener gets the dialog so it can decide
        // when to close it.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new NameChangeListener(this, name, dialog));
    }

    public void changePass(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change Password");
        builder.setMessage("Please choose a new password");
        // setView takes a single view, so the three password fields are stacked in a TableLayout,
        // one row each.
        TableLayout fields = new TableLayout(this);
        EditText oldP = new EditText(this);
        EditText newP = new EditText(this);
        EditText confirmP = new EditText(this);
        oldP.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldP.setHint("Enter current password");
        fields.addView(oldP);
        newP.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newP.setHint("Enter a new password");
        fields.addView(newP);
        confirmP.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmP.setHint("Confirm your new password");
        fields.addView(confirmP);
        builder.setView(fields);
        // As in changeName, the builder's listener is swapped out below once the dialog is
        // showing.
        builder.setPositiveButton("Change Password", new AccountCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new PasswordChangeListener(this, oldP, newP, confirmP, dialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        phoneView = (TextView) findViewById(R.id.my_phonenum);
        nameView = (TextView) findViewById(R.id.my_name);
        phoneNumber = AppUtils.getOwnNumber(this);
        SharedPreferences prefs = getSharedPreferences("pref", 0);
        username = prefs.getString("username", null);
        phoneView.setText("Your phone number: "+phoneNumber);
        nameView.setText("Your name: "+username);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up re-fronts an existing Settings instance instead of creating a new one, and
                // finish drops this screen from the back stack; every menu item returns true.
                Intent upIntent = new Intent(this, Settings.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                break;
        }
        return true;
    }
}
