package com.example.myfirstapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs the search of MetuUniqueFragment for the text that Menu passes under "key".
 */
public class SearchAll extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_all);

		MetuUniqueFragment search = (MetuUniqueFragment) getFragmentManager()
				.findFragmentById(R.id.fragment);
		search.searchThis.setText(getIntent().getStringExtra("key"));
		search.goSearchAllThing(search.searchThis);
	}
}
