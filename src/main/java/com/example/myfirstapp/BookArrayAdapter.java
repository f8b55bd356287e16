/*
 * Adapts a list of Book records to a list view. Each row comes from the list_book layout and shows
 * the book's title beside the same red_book1 image for every entry.
 */
package com.example.myfirstapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class BookArrayAdapter extends ArrayAdapter<Book> {

	private final Context context;
	private final List<Book> values;

	public BookArrayAdapter(Context context, List<Book> bookList) {
		super(context, R.layout.list_book, bookList);
		this.context = context;
		this.values = bookList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A fresh row is inflated on every call and convertView is not reused; false keeps the
		// inflater from attaching the row to the parent itself.
		View rowView = inflater.inflate(R.layout.list_book, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.bookName);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.bookPicture);
		textView.setText(values.get(position).Title);
		imageView.setImageResource(R.drawable.red_book1);

		return rowView;
	}
}
