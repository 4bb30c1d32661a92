/*
 * Shows the activity_about layout after BaseActivity's onCreate has run, and does nothing else.
 */
package com.renrario.mitto.android.activities;

import android.os.Bundle;

import com.renrario.mitto.android.R;

public class About extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
