/*
 * Lists announcements decoded with Gson from the JSON text in the "result" extra, using an
 * AnnouncementArrayAdapter. A tap sends the chosen announcement's fields to AnnouncementActivity,
 * and goBack opens Menu.
 */
package com.example.myfirstapp;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class List_Announcement extends ListActivity {

	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		String answer = getIntent().getExtras().getString("result");

		TypeToken<List<Announcement>> token = new TypeToken<List<Announcement>>() {
		};

		List<Announcement> announcementList = gson.fromJson(answer,
				token.getType());

		setListAdapter(new AnnouncementArrayAdapter(this, announcementList));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// The index order is what the receiver reads: 0 title, 1 link, 2 publication date, 3
		// description.
		String values[] = new String[4];

		Announcement selectedValue = (Announcement) getListAdapter().getItem(
				position);
		values[0] = selectedValue.Title;
		values[1] = selectedValue.Link;
		values[2] = selectedValue.PubDate;
		values[3] = selectedValue.Description;

		Intent intent = new Intent(this,
				AnnouncementActivity.class);
		intent.putExtra("fields", values);
		startActivity(intent);

	}

	/**
	 * This starts a new Menu activity instead of finishing this one, so this list stays below it
	 * on the back stack.
	 */
	public void goBack(View view) {

		Intent intent = new Intent(this, Menu.class);

		startActivity(intent);

	}

}
