/*
 * Shows a full-screen page with a centred white label and, after the duration passed as "mains",
 * finishes with RESULT_OK. AdManager starts it for a result and shows the pending ad when that
 * result arrives. With a missing or non-positive duration no timer starts and the page stays until
 * it is left.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CountdownActivity extends Activity {

	/**
	 * timeoutMs holds the "mains" duration and label the "chinthanaichelvan" text; receiver, read
	 * from preferences, names the extra put into the result.
	 */
	long timeoutMs;
	String label, receiver;
	Bundle extras;
	SharedPreferences prefs;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		extras = getIntent().getExtras();

		// Without extras the label is empty, and the zero timeout starts no timer.
		if (extras == null) {
			timeoutMs = 0;
			label = "";
		} else {
			timeoutMs = extras.getLong("mains");
			label = extras.getString("chinthanaichelvan");
		}

		prefs = getSharedPreferences("sovereign", 0);

		receiver = prefs.getString("receiver", "");

		// Copies "sampler" into "bharadwaj" on each creation of this screen.
		prefs.edit().putString("bharadwaj", prefs.getString("sampler", ""))
				.apply();

		// Android requires this before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// this will request for no status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout rootLayout = new RelativeLayout(this);

		TextView message = new TextView(this);

		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);

		message.setText(label);

		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		message.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which centres the label.
		messageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		rootLayout.addView(message, messageParams);

		setContentView(rootLayout);

		if (timeoutMs > 0) {

			// The interval equals the whole duration, so onTick has nothing to do and only
			// onFinish matters; 5000 ms gives a single finish after 5 s.
			timer = new CountDownTimer(timeoutMs, timeoutMs) {

				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {
					Intent result = new Intent();
					// AdManager.onActivityResult checks only the request and result codes, not
					// this extra.
					result.putExtra(receiver, "");
					setResult(RESULT_OK, result);
					finish();
				}
			}.start();

		}

	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Cancelled so that a page destroyed before the end cannot set a result or finish
			// afterwards.
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
