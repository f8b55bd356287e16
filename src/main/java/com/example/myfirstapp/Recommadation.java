/*
 * Shows a text field and forwards what the user typed in one of two ways: as an email through an
 * installed mail app, or as a form POST to a server on the host machine. Both paths read editText1
 * when they are called, so they send whatever the field holds at that moment.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Recommadation extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommadation);
		
	}
	/**
	 * Takes a View so a layout can bind it as a click handler; the mailto data makes ACTION_SENDTO
	 * resolve to apps that handle mailto links.
	 */
	public void goSend(View view)
	{
	Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
	intent.setType("text/plain");
	EditText ed = (EditText) findViewById(R.id.editText1);
	String s = ed.getText().toString();
	intent.putExtra(Intent.EXTRA_SUBJECT, "Library Recommendation from Mobile Application User");
	intent.putExtra(Intent.EXTRA_TEXT,s);
	intent.setData(Uri.parse("mailto:suggestions@mail.example"));
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	startActivity(intent);
	}
	
	public void httpPost()
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://10.0.2.2:2512/Android/GetData");

		try {
		    // Add your data
			EditText ed = (EditText) findViewById(R.id.editText1);
			String s = ed.getText().toString();
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		    // The typed text serves as both name and value, so "hi there" is sent as the body
		    // hi+there=hi+there.
		    nameValuePairs.add(new BasicNameValuePair(s, s));
		    
		  
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		    // Execute HTTP Post Request
		    httpclient.execute(httppost);
		    
		   
		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}
	}
	
	
}
