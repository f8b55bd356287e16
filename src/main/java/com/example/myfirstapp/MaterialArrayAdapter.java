/*
 * Builds the list rows for Material items, showing each item's title in R.id.Title of a row
 * inflated from list_material.
 */
package com.example.myfirstapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MaterialArrayAdapter extends ArrayAdapter<Material> {
	private final Context context;
	/**
	 * This is the same list given to super, so get(position) matches the adapter's item at that
	 * position.
	 */
	private final List<Material> values;

	public MaterialArrayAdapter(Context context, List<Material> bookList) {
		super(context, R.layout.list_material, bookList);
		this.context = context;
		this.values = bookList;

	}

	/**
	 * A new row is inflated on every call, and convertView is not used. Passing parent with
	 * attachToRoot false applies the layout parameters while the list attaches the row itself.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_material, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.Title);
		textView.setText(values.get(position).title);

		return rowView;

	}
}
