/*
 * Activity that shows four counters and a last reset date from the "stats" preferences file and
 * lets the user zero them. onCreate binds the five views before the first refreshStats, and reset
 * writes new values and then calls refreshStats so the screen matches the file. The up button
 * returns to Settings.
 */
package com.renrario.mitto.android.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renrario.mitto.android.R;
import com.renrario.mitto.android.activities.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Statistics extends BaseActivity
{

	private TextView messagesSentView;
	private TextView messagesReceivedView;
	private TextView mediaSentView;
	private TextView mediaReceivedView;
	private TextView lastResetView;
	private SharedPreferences statsPreferences;

	/**
	 * Missing keys read as 0 and "Never", so counters never written show zeros and no reset date.
	 */
	private void refreshStats()
	{
		messagesSentView.setText("Messages sent: "+statsPreferences.getInt("messages_sent", 0));
		messagesReceivedView.setText("Messages received: "+statsPreferences.getInt("messages_received", 0));
		mediaSentView.setText("Media items sent: "+statsPreferences.getInt("media_sent", 0));
		mediaReceivedView.setText("Media item received: "+statsPreferences.getInt("media_received", 0));
		lastResetView.setText("Statistics last reset: "+statsPreferences.getString("last_reset", "Never"));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		statsPreferences = getSharedPreferences("stats", MODE_PRIVATE);

		messagesSentView = (TextView) findViewById(R.id.stats_messages_sent);
		messagesReceivedView = (TextView) findViewById(R.id.stats_messages_received);
		mediaSentView = (TextView) findViewById(R.id.stats_media_sent);
		mediaReceivedView = (TextView) findViewById(R.id.stats_media_received);
		lastResetView = (TextView) findViewById(R.id.stats_last_reset);
		
		// Must follow the findViewById calls, since refreshStats uses all five views.
		refreshStats();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				Intent intent = new Intent(this, Settings.class);
				// Reorder-to-front brings an existing Settings screen forward instead of creating
				// another; finish then removes this one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}
		}
		// Returns true for every item, so any menu selection counts as handled.
		return true;
	}

	/**
	 * The View parameter matches the click handler signature and is not read.
	 */
	public void reset(View v)
	{
		Date dt = new Date();
		// Day-first format with a fixed locale, so the stored text does not depend on the device
		// language.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
		String datestr = sdf.format(dt);
		SharedPreferences.Editor edit = statsPreferences.edit();
		edit.putString("last_reset", datestr);
		edit.putInt("messages_received", 0);
		edit.putInt("messages_sent", 0);
		edit.putInt("media_received", 0);
		edit.putInt("media_sent", 0);
		// One synchronous commit writes the date and all four zeros together before refreshStats
		// reads them back.
		edit.commit();
		refreshStats();
	}
}
