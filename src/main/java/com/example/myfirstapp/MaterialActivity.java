/*
 * Reuses the book layout to show one material from the "fields" array. A worker thread fetches
 * location text for the call number from the server, and that text is then shown in textView1.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class MaterialActivity extends Activity {
	String value[] = null;

	public String callno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.book);
		// The shared book layout's button is hidden on this screen.
		findViewById(R.id.button).setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			value = extras.getStringArray("fields");
		}

		TextView title = (TextView) findViewById(R.id.title);
		TextView author = (TextView) findViewById(R.id.author);
		TextView subject = (TextView) findViewById(R.id.subject);
		TextView barcode = (TextView) findViewById(R.id.barcode);
		TextView location = (TextView) findViewById(R.id.location);
		TextView isbn = (TextView) findViewById(R.id.isbn);
		TextView status = (TextView) findViewById(R.id.status);
		TextView call_no = (TextView) findViewById(R.id.call_no);
		ImageView book_image = (ImageView) findViewById(R.id.book_image);
		TextView LocationText = (TextView) findViewById(R.id.textView1);

		book_image.setImageResource(R.drawable.books);
		// Index map: 0 title, 1 barcode, 2 call number, 3 shown in the status view. Author,
		// subject, location and isbn keep their layout text.
		title.setText(value[0]);
		call_no.setText(value[2]);

		barcode.setText(value[1]);
		status.setText(value[3]);

		// the location is looked up on a worker thread and shown on the UI thread
		new Thread(new Runnable() {
			public void run() {
				String response;
				// value[2] is the callno query parameter. Spaces are encoded inside GetLocation.
				try {
					response = GetLocation(MainActivity.SERVER + "location/test.php?callno="
							+ value[2].toString());
				} catch (Exception e) {
					// On failure, the exception's text is shown where the location would be.
					response = e.toString();
				}
				// This is copied to a final local so the inner runnable can capture it.
				final String line = response;
				runOnUiThread(new Runnable() {
					public void run() {
						LocationText.setText(line);
					}
				});
			}
		}).start();

	}

	/**
	 * Only spaces are encoded, so "QA 76.9" becomes "QA%2076.9" and other characters pass
	 * unchanged. A browser User-Agent header is set. The result is the reply's first line, or null
	 * if the reply is empty.
	 */
	public static String GetLocation(String adres) throws Exception {
		adres = adres.replaceAll(" ", "%20");
		URL url = new URL(adres);
		URLConnection spoof = url.openConnection();
		// Spoof the connection so we look like a web browser
		spoof.setRequestProperty("User-Agent",
				"Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");

		BufferedReader in = new BufferedReader(new InputStreamReader(
				spoof.getInputStream()));
		// only the first line of the reply is used
		String strLine = in.readLine();
		in.close();
		return strLine;
	}

}
