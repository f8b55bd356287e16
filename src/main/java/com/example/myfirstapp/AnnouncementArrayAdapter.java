/*
 * Feeds a list of Announcement records to a list view, drawing each row from the announcement
 * layout with only the title filled in.
 */
package com.example.myfirstapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AnnouncementArrayAdapter extends ArrayAdapter<Announcement> {

    private final Context context;
    private final List<Announcement> values;

    public AnnouncementArrayAdapter(Context context, List<Announcement> Announcementlist) {
        super(context, R.layout.announcement, Announcementlist);
        this.context = context;
        this.values = Announcementlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each call inflates a new row and does not reuse convertView; passing false leaves adding
        // the row to the list view.
        View rowView = inflater.inflate(R.layout.announcement, parent, false);
        TextView titletext = (TextView) rowView.findViewById(R.id.title);

        // position indexes the same list that was handed to the superclass, so values and the
        // adapter's items stay in step.
        titletext.setText(values.get(position).Title);
        return rowView;
    }
}
