/*
 * Logs a user in without blocking the screen. A tap on the button shows a spinner and starts a
 * worker thread. The worker posts the trimmed user name and password to login.php and closes the
 * spinner on the UI thread. It then opens Menu with the raw reply. Any failure closes the spinner
 * and shows the connection alert instead.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the user name and password to login.php and opens Menu with the reply under "result":
 * Account JSON for a member, a "No Such User Found" text for anyone else.
 */
public class LoginPageActivity extends Activity {
	/**
	 * Set in onCreate and read later by login() on the worker thread.
	 */
	EditText username, password;
	/**
	 * Assigned on each tap before the worker starts, so login() can close that tap's spinner on
	 * either path.
	 */
	ProgressDialog dialog = null;
	/**
	 * These three fields are rebuilt on every login() call and keep nothing between attempts.
	 */
	HttpClient httpclient;
	HttpPost httppost;
	List<NameValuePair> nameValuePairs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_page);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);

		Button loginButton = (Button) findViewById(R.id.Button01);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog = ProgressDialog.show(LoginPageActivity.this, "",
						"Wait...", true);
				// The request runs off the main thread because Android forbids network calls
				// there.
				new Thread(new Runnable() {
					public void run() {
						login();
					}
				}).start();
			}
		});
	}

	/**
	 * Runs on a worker thread; the dialog is closed on the UI thread.
	 */
	public void login() {
		try {
			httpclient = new DefaultHttpClient();
			// The script name is appended directly, so SERVER must end with the path separator.
			httppost = new HttpPost(MainActivity.SERVER + "login.php");

			nameValuePairs = new ArrayList<NameValuePair>(2);
			// Both values are trimmed, so "user " and "user" post the same name.
			nameValuePairs.add(new BasicNameValuePair("username", username
					.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("password", password
					.getText().toString().trim()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws for any status of 300
			// or more. A server error therefore lands in the catch block and never reaches Menu.
			final String response = httpclient.execute(httppost, responseHandler);
			runOnUiThread(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			});

			// Every successful reply opens Menu, whether it is account JSON or the no-user text.
			// Menu picks the member or guest layout from it.
			Intent intent = new Intent(this, Menu.class);
			intent.putExtra("result", response);
			startActivity(intent);
		} catch (Exception e) {
			// Reached on an unreachable host, on an error status or on a failed encoding; the user
			// stays on the login page.
			dialog.dismiss();
			System.out.println("Exception : " + e.getMessage());
			MainActivity.showConnectionAlert(this);
		}
	}
}
