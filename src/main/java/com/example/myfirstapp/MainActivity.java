/*
 * The home screen has a login tab, a search bar that swaps two fragments in R.id.fragment1, and
 * three View handlers for the PC finder, carrels and announcements. Each handler shows a progress
 * dialog and starts a thread that posts to a PHP script under SERVER. The reply then goes in the
 * "result" extra to the next screen, or the alert is shown. The fetches share the httpclient,
 * httppost, response and dialog fields, so a fetch started later overwrites them.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends Activity {

	private static final int OUR_RED = Color.argb(255, 170, 0, 0);
	private static final int OUR_DARK_GREY = Color.argb(255, 128, 128, 128);

	/** The library's PHP scripts; the system property "server" (host[:port]) points elsewhere. */
	public static final String SERVER = "http://"
			+ System.getProperty("server", "203.0.113.10") + "/mobilphp/deneme/";

	/* Begin search bar */

	EditText searchThis;

	
	public String isUser;
	Button metuUniqueSearch, catalogueSearch;
	HttpClient httpclient;
	HttpPost httppost;
	HttpResponse response;
	ProgressDialog dialog = null;

	/* End search bar */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		/* initiate Login tab items */
		Button loginButton = (Button) findViewById(R.id.loginTab);
		// This starts LoginPageActivity with an empty bundle of extras.
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle conData = new Bundle();
				Intent intent = new Intent(MainActivity.this,
						LoginPageActivity.class);

				intent.putExtras(conData);
				startActivity(intent);

			}
		});

		/* End Login tab items */

		/* Begin SearchBar Item */

		metuUniqueSearch = (Button) findViewById(R.id.metuUniqueSearchButton);
		// This puts a fresh MetuUniqueFragment in fragment1 in place of whatever fragment is
		// there. Nothing is added to the back stack, so the back key does not return to the
		// earlier search.
		metuUniqueSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager myFragmentManager = getFragmentManager();
				FragmentTransaction myFragmentTransaction = myFragmentManager
						.beginTransaction();

				MetuUniqueFragment myFragment = new MetuUniqueFragment();

				myFragmentTransaction
						.replace(R.id.fragment1, myFragment);

				myFragmentTransaction.commit();

			}
		});

		// This is the same swap, with a CatalogueSearchFragment.
		catalogueSearch = (Button) findViewById(R.id.catalogueSearchButton);
		catalogueSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/* replace default fragment */
				FragmentManager myFragmentManager = getFragmentManager();
				FragmentTransaction myFragmentTransaction = myFragmentManager
						.beginTransaction();

				CatalogueSearchFragment myFragment = new CatalogueSearchFragment();

				myFragmentTransaction.replace(R.id.fragment1, myFragment);

				myFragmentTransaction.commit();

			}
		});

		/* End SearchBar Item */

		/* set default fragment on search bar */
		FragmentManager myFragmentManager = getFragmentManager();
		MetuUniqueFragment myFragment = new MetuUniqueFragment();

		// On recreation the fragment manager restores the fragment it held. Adding only on first
		// creation keeps a single fragment in the container.
		if (savedInstanceState == null) {

			FragmentTransaction mySearchFragmentTransaction = myFragmentManager
					.beginTransaction();
			mySearchFragmentTransaction.add(R.id.fragment1, myFragment);

			mySearchFragmentTransaction.commit();

		}

	}


	/************** Begin PC finder ****************/

	public void Pcfinder(View view) {

		// The dialog is kept in a field so the worker thread can dismiss it. The post runs off the
		// UI thread because Android does not allow network calls on the main thread.
		dialog = ProgressDialog.show(this, "", "Wait...", true);
		new Thread(new Runnable() {
			public void run() {
				getPc();
			}
		}).start();

	}

	public void getPc() {
		try {
			httpclient = new DefaultHttpClient();

			httppost = new HttpPost(
					SERVER + "pc-finder.php");

			// Execute HTTP Post Request
			response = httpclient.execute(httppost);

			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// The post is executed a second time through BasicResponseHandler. That handler
			// returns the body as a string, and throws for a status of 300 or above, which sends
			// error replies to the catch. This local response hides the HttpResponse field.
			String response = httpclient.execute(httppost, responseHandler);

			// The dialog belongs to the UI thread, so its dismissal is posted there.
			runOnUiThread(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			});

			// Any reply other than "Book not Found", with case ignored, goes unparsed to
			// PcfinderActivity under "result".
			if (!response.equalsIgnoreCase("Book not Found")) {
				Intent intent = new Intent(this, PcfinderActivity.class);
				intent.putExtra("result", response);
				startActivity(intent);
			} else {
				showAlert();
			}
		} catch (Exception e) {
			// Any exception ends here, including an unreachable host or an error status. Only its
			// message is printed before the alert.
			dialog.dismiss();
			System.out.println("Exception : " + e.getMessage());
			showAlert();

		}
	}

	/************** End PC finder ****************/

	/************** Begin CARELLS ****************/

	public void goCarells(View view) {
		// This follows the same pattern as Pcfinder, for carells.php.
		dialog = ProgressDialog.show(MainActivity.this, "", "Wait...", true);
		new Thread(new Runnable() {
			public void run() {
				getCarells();
			}
		}).start();

	}

	/* call carells data */

	public void getCarells() {
		try {
			// Create a new HttpClient and Post Header
			httpclient = new DefaultHttpClient();

			httppost = new HttpPost(
					SERVER + "carells.php");
			// The response field gets the raw reply to a first post. The answer string comes from
			// a second post below.
			response = httpclient.execute(httppost);

			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			String answer = httpclient.execute(httppost, responseHandler);

			runOnUiThread(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			});

			if (!answer.equalsIgnoreCase("Book not Found")) {
				Intent intent = new Intent(this, CarellsActivity.class);
				intent.putExtra("result", answer);
				startActivity(intent);
			} else {
				showAlert();
			}

		} catch (ClientProtocolException e) {
			// BasicResponseHandler's exception for an error status is a ClientProtocolException,
			// so such replies land in this branch.
			e.printStackTrace();
			dialog.dismiss();
			showAlert();
		} catch (IOException e) {
			e.printStackTrace();
			dialog.dismiss();
			showAlert();
		}
	}

	/************** End CARELLS ****************/

	/************** Begin Announcement ****************/

	public void goAnnouncement(View view) {

		dialog = ProgressDialog.show(MainActivity.this, "", "Wait...", true);
		new Thread(new Runnable() {
			public void run() {
				getAnnouncements();
			}
		}).start();

	}

	/**
	 * The reply goes to List_Announcement, which decodes it as a JSON list of Announcement
	 * objects.
	 */
	public void getAnnouncements() {
		try {
			// Create a new HttpClient and Post Header
			httpclient = new DefaultHttpClient();

			httppost = new HttpPost(
					SERVER + "announcements.php");
			response = httpclient.execute(httppost);

			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			String answer = httpclient.execute(httppost, responseHandler);

			runOnUiThread(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			});

			// This is the same "Book not Found" text check as the other fetches, with case
			// ignored.
			if (!answer.equalsIgnoreCase("Book not Found")) {
				Intent intent = new Intent(this, List_Announcement.class);
				intent.putExtra("result", answer);
				startActivity(intent);
			} else {
				showAlert();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			dialog.dismiss();
			showAlert();
		} catch (IOException e) {
			e.printStackTrace();
			dialog.dismiss();
			showAlert();
		}
	}

	/************** End Announcement ****************/
	
	/**
	 * The alert for a fetch that fails on the network or gets an error status, on every screen.
	 * A fragment that has left its screen passes null: no one to tell. The empty OK handler is
	 * enough, because an AlertDialog button closes the dialog; setCancelable(false) means the back
	 * key does not close it.
	 */
	static void showConnectionAlert(final Activity activity) {
		if (activity != null) activity.runOnUiThread(new Runnable() {
			public void run() {
				// The builder is made inside the posted runnable because dialogs must be built and
				// shown on the UI thread.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Error.");
				builder.setMessage("Connection problem Try again")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/* ALERT for book not Found */

	public void showAlert() {
		// This delegates to showConnectionAlert, so a "Book not Found" reply shows the same
		// "Connection problem" dialog as a network failure.
		showConnectionAlert(this);
	}
}
