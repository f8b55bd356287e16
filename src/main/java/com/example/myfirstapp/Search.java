package com.example.myfirstapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The catalogue search on its own screen; the layout holds a CatalogueSearchFragment.
 */
public class Search extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
	}
}
