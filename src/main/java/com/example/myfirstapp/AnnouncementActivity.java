/*
 * Shows one announcement by copying the four strings of the "fields" extra, in order, into the
 * title, link, date and description views.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows one announcement, given as {Title, Link, PubDate, Description} under "fields".
 */
public class AnnouncementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announcement_detail);

		// Null if the extra is missing; the array needs at least four entries, or the lines below
		// throw before the screen shows.
		String[] value = getIntent().getStringArrayExtra("fields");

		((TextView) findViewById(R.id.title)).setText(value[0]);
		((TextView) findViewById(R.id.link)).setText(value[1]);
		((TextView) findViewById(R.id.pubDate)).setText(value[2]);
		((TextView) findViewById(R.id.description)).setText(value[3]);
	}
}
