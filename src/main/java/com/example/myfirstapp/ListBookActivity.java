/*
 * Shows a list of books decoded from the JSON text in the "result" extra, and opens BookActivity
 * for the tapped row. onCreate parses the whole list once with Gson and hands it to a
 * BookArrayAdapter. onListItemClick reads the tapped Book back from that adapter and passes its
 * fields on as a string array.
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

public class ListBookActivity extends ListActivity {
	static final String[] MOBILE_OS = new String[] { "Android", "iOS",
			"WindowsMobile", "Blackberry" };
	Gson gson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The starting intent must carry extras holding a JSON array under "result".
		String answer = getIntent().getExtras().getString("result");

		// The anonymous subclass keeps the type List<Book> at runtime, so Gson builds Book
		// elements for the list.
		TypeToken<List<Book>> token = new TypeToken<List<Book>>() {
		};

		List<Book> bookList = gson.fromJson(answer, token.getType());

		setListAdapter(new BookArrayAdapter(this, bookList));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The receiver reads these by index: 0 title, 1 author, 2 material type, 3 location, 4
		// call number, 5 barcode, 6 status, 7 subject, 8 ISBN.
		String values[] = new String[9];
		Book selectedValue = (Book) getListAdapter().getItem(position);
		values[0] = selectedValue.Title;
		values[1] = selectedValue.Author;
		values[2] = selectedValue.TypeOfMaterial;
		values[3] = selectedValue.Location;
		values[4] = selectedValue.CallNo;
		values[5] = selectedValue.Barcode;
		values[6] = selectedValue.Status;
		values[7] = selectedValue.Subject;
		values[8] = selectedValue.ISBN;

		Intent intent = new Intent(this, BookActivity.class);
		intent.putExtra("fields", values);
		startActivity(intent);

	}

}
