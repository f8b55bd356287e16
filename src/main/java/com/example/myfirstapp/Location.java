/*
 * Shows the title from the "fields" array and makes one of three images visible, chosen from the
 * call number passed under BookActivity.CALLNO. backtoMenu sends the same array back to
 * BookActivity.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Location extends Activity {
	ImageView imageView;
	String Value[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_second_a);

		String Call_Number = getIntent().getStringExtra(BookActivity.CALLNO);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Value = extras.getStringArray("fields");
		}

		TextView NameofBook = (TextView) findViewById(R.id.NameofBook);
		NameofBook.setText(Value[0]);
		Location(Call_Number);

	}

	/**
	 * The tests run in order and match anywhere in the string, case-sensitive: "QA76 PR" shows
	 * w2a11 because "QA" is tested first. A call number with neither shows c2ad1. callnumber must
	 * not be null.
	 */
	public void Location(String callnumber) {
		if (callnumber.contains("QA")) {
			imageView = (ImageView) findViewById(R.id.w2a11);
			imageView.setVisibility(View.VISIBLE);
		} else if (callnumber.contains("PR")) {
			imageView = (ImageView) findViewById(R.id.c2a52);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView = (ImageView) findViewById(R.id.c2ad1);
			imageView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * It opens BookActivity, not a menu, and passes back the array it received so that screen can
	 * fill its fields again.
	 */
	public void backtoMenu(View view) {

		Intent intent = new Intent(this, BookActivity.class);
		intent.putExtra("fields", Value);
		startActivity(intent);

	}

}
