/*
 * Runs the sign-up and login screens. start reads the phone number and launches CheckAccountTask.
 * passwordNext then either logs in an existing account through PasswordLoginTask or, for a new
 * account, checks the password, switches to the final layout and sends an SMS verification code.
 * finished launches RegisterAccountTask with the chosen display name. Because showLayout replaces
 * the whole content view, fields such as nextButton are looked up again after each switch, and
 * showProgress works on whichever nextButton is current.
 */
package com.renrario.mitto.android.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.StringPair;

import java.io.IOException;
import java.security.SecureRandom;

public class Welcome extends BaseActivity {

	private EditText phoneNumberField, passwordField, profileNameField;
	EditText passwordConfirmField;
	private String phoneNumber, password;
	private ProgressBar progressBar;
	ProgressBar phoneVerifyProgress;
	TextView verifyInfo, passwordInfo;
	/**
	 * Stays 0 until passwordNext sends a code, then holds the value that was put in the SMS.
	 */
	int verificationCode = 0;
	View nextButton;
	/**
	 * Defaults to false; passwordNext takes the login path only when this is true.
	 */
	boolean existingAccount = false;
	private BroadcastReceiver smsReceiver;

	/**
	 * Registers with Google Cloud Messaging when Play Services is available and returns the
	 * registration id. It also records use_gcm=true and the id in the "pref" preferences. On
	 * IOException, or without Play Services, it records use_gcm=false and gcm_reg_key "NONE" and
	 * returns null. register is a blocking network call, so this must run off the UI thread.
	 */
	final String getGcmToken() {
		boolean playServices = (GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(Welcome.this) == ConnectionResult.SUCCESS);
		if (playServices) {
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			try {
				String registrationId;
				registrationId = gcm.register("YOUR_GCM_SENDER_ID");
				SharedPreferences pref = Welcome.this.getSharedPreferences(
						"pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putBoolean("use_gcm", true);
				edit.putString("gcm_reg_key", registrationId);
				edit.apply();
				return registrationId;
			} catch (IOException e) {
				e.printStackTrace();
				SharedPreferences pref = Welcome.this.getSharedPreferences(
						"pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putBoolean("use_gcm", false);
				edit.putString("gcm_reg_key", "NONE");
				edit.apply();
			}
		} else {
			SharedPreferences pref = Welcome.this.getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean("use_gcm", false);
			edit.putString("gcm_reg_key", "NONE");
			edit.apply();
		}
		return null;
	}

	/**
	 * Each call replaces the entire content view with a slide-in animation. Views found earlier
	 * through findViewById are no longer on screen afterwards.
	 */
	private void showLayout(int id) {
		View layout = getLayoutInflater().inflate(id, null);
		layout.startAnimation(AnimationUtils.loadAnimation(Welcome.this, android.R.anim.slide_in_left));
		setContentView(layout);
    }
	
	/**
	 * Shows the password screen again and rebinds the four fields to its views.
	 */
	public final void resetForm() {
        showLayout(R.layout.activity_welcome_password);
        this.passwordInfo = (TextView) findViewById(R.id.welcome_password_info);
        this.passwordField = (EditText) findViewById(R.id.welcome_password);
        this.passwordConfirmField = (EditText) findViewById(R.id.welcome_password_confirm);
        this.nextButton = findViewById(R.id.welcome_next);
	}
	
	/**
	 * On true, hides nextButton and adds an indeterminate ProgressBar with the same layout params
	 * to the same parent. On false, hides the most recently created bar, so each false must follow
	 * a true or progressBar is null.
	 */
	public final void showProgress(boolean b) {
		if (b) {
			progressBar = new ProgressBar(Welcome.this);
			progressBar.setIndeterminate(true);
			progressBar.setLayoutParams(nextButton.getLayoutParams());
			ViewGroup parentView = (ViewGroup) nextButton.getParent();
			nextButton.setVisibility(View.GONE);
			parentView.addView(progressBar);
		} else {
			progressBar.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		}
    }

	/**
	 * Makes a new key pair on every call, stores it with MessageUtils.storeKeys and returns only
	 * the first half as the token.
	 */
	public final String getDeviceToken() {
		StringPair keyPair = MessageUtils.newKeyPair();
		String token = keyPair.getFirst();
		MessageUtils.storeKeys(keyPair, Welcome.this);
		return token;
	}

	/**
	 * An empty name shows a toast. Otherwise the button becomes a spinner and RegisterAccountTask
	 * receives the name along with the phone number and password saved by start and passwordNext.
	 */
	public void finished(View v) {
		String displayName = profileNameField.getText().toString();
		if (displayName == null || displayName.length() <= 0) {
			Toast.makeText(Welcome.this,
					"Please choose a username", Toast.LENGTH_SHORT).show();
		} else {
			showProgress(true);
			new RegisterAccountTask(this, displayName, phoneNumber, password).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_welcome);
		this.nextButton = findViewById(R.id.welcome_next);
		this.phoneNumberField = (EditText) findViewById(R.id.welcome_phonenum);
		TelephonyManager telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getLine1Number can return null when the SIM does not expose the number; the field is
		// prefilled only when it does not.
		String phoneNum = telephoneManager.getLine1Number();
		if (phoneNum != null) {
			phoneNumberField.setText(phoneNum);
		}
		TextView aboutPP = (TextView) findViewById(R.id.welcome_about_pp);
		aboutPP.setText(Html
				.fromHtml("By pressing Next, you agree for your data to be used in accordance with the <a href=\"http://mitto.example/privacy.html\">Privacy Policy</a>"));
		// Without LinkMovementMethod the HTML link would render but not respond to taps.
		aboutPP.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The verification SMS is not awaited once the screen is gone.
		if (smsReceiver != null) {
			// smsReceiver is set only once passwordNext has sent a code, so leaving the screen
			// before that has nothing to unregister.
			unregisterReceiver(smsReceiver);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.welcome, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_welcome_whyphonenum) {
			new AlertDialog.Builder(this)
					.setTitle("Why we need your phone number")
					.setMessage(
							"Your phone number is required to send and recieve messages, your friends will use this number to reach you."
									+ " For more information on how we use your number, please read the privacy policy")
					.setPositiveButton("Done", new NoOpClickListener(this))
					.setNeutralButton("Privacy Policy", new PrivacyPolicyListener(this))
					.show();
		} else if (id == R.id.menu_welcome_email) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("mailto:mitto@mitto.example"));
			startActivity(intent);
		}
		// Every item is reported as handled, including ids matched by neither branch.
		return true;
	}

	public void passwordNext(View v) {
		String passwordInput = this.passwordField.getText().toString();
		// The existing-account path sends the password straight to PasswordLoginTask without the
		// length or confirmation checks, which apply only to new accounts.
		if (existingAccount) {
			this.password = passwordInput;
			showProgress(true);
			new PasswordLoginTask(this, this.phoneNumber, passwordInput).execute();
		} else {
			String confirmPassword = this.passwordConfirmField.getText().toString();
			// Checks run in order: a length under 6 is reported first, and a mismatch only once
			// the length passes.
			if (passwordInput.length() < 6) {
				passwordInfo.setText("Password must be at least 6 characters long");
			} else if (!passwordInput.equals(confirmPassword)) {
				passwordInfo.setText("Passwords do not match. Try again");
			} else {
				this.password = passwordInput;
				showLayout(R.layout.activity_welcome_final);
				this.nextButton = findViewById(R.id.welcome_next);
				this.profileNameField = (EditText) findViewById(R.id.welcome_profile_name);
				verifyInfo = (TextView) findViewById(R.id.verfiyInfo);
				verifyInfo.append(Html.fromHtml("<b> " + this.phoneNumber + "</b>"));
				nextButton.setVisibility(View.INVISIBLE);
				phoneVerifyProgress = (ProgressBar) findViewById(R.id.welcome_phonenum_verify_pb);
				// four-digit code, sent by SMS and read back by the receiver below
				SecureRandom random = new SecureRandom();
				// nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999; for example,
				// 4321 becomes 5321.
				int number = random.nextInt(9000) + 1000;
				SmsManager.getDefault()
						.sendTextMessage(
								this.phoneNumber,
								null,
								"Welcome to Mitto. Below is a code used by the app to verify your phone number. You may delete this SMS. Code: "
										+ Integer.toString(number), null,
								null);
				// The code is kept on the activity, which is passed to the receiver built next.
				this.verificationCode = number;
				smsReceiver = new SmsVerificationReceiver(this);
				IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
				// The receiver is registered dynamically for SMS_RECEIVED and unregistered in
				// onDestroy.
				registerReceiver(smsReceiver, filter);
			}
		}
	}

	public void start(View v) {
		showProgress(true);
		// The spinner is shown before validation, so an empty number must undo it with
		// showProgress(false) before the toast appears.
		this.phoneNumber = this.phoneNumberField.getText().toString();
		if (phoneNumber.length() <= 0) {
			showProgress(false);
			Toast.makeText(Welcome.this, "Please enter your phone number",
					Toast.LENGTH_SHORT).show();
		} else {
			new CheckAccountTask(this, this, this.phoneNumber).execute();
		}
	}
}
