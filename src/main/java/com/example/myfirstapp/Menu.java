/*
 * Serves as the main menu: it reads the login reply from the starting intent's "result" extra,
 * picks a member or guest layout from it, and routes button taps to other screens. Most buttons
 * start an activity directly. The carrel, PC-finder and announcement buttons first show a blocking
 * "Wait..." dialog, then fetch a page from MainActivity.SERVER on a new thread and open a list
 * screen with the reply body as its "result" extra. The shared dialog field must be set by the
 * button handler before the worker thread starts, because the fetchers dismiss it on both success
 * and failure.
 */
package com.example.myfirstapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Menu extends Activity{
	EditText searchThis;
	/**
	 * Static, so the login extras outlive this instance; goAccount forwards them unchanged to
	 * Myaccount, which parses the same "result" string as account JSON.
	 */
	public static Bundle bundle ;
	private Account account;
	Gson gson = new Gson();
	ProgressDialog dialog = null;
	HttpClient httpclient;
	HttpPost httppost;
	HttpResponse response;
	String result;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		result = bundle.getString("result");
		// A reply containing "No Such User Found" anywhere means a guest session and gets the
		// guest layout; any other reply gets the member layout. Both layouts need a view with id
		// searchThis.
		if(!result.contains("No Such User Found")){
		setContentView(R.layout.menu_metu_user);
		searchThis = (EditText) findViewById(R.id.searchThis);
		// Tapping the box wipes its text, shows the cursor and turns the text black, so each tap
		// starts from an empty query.
		searchThis.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				((EditText)v).setText("");
             	 ((EditText)v).setCursorVisible(true);
             	 ((EditText)v).setTextColor(Color.BLACK);
			}});
		}else{
			setContentView(R.layout.menu_guest);
			searchThis = (EditText) findViewById(R.id.searchThis);
			searchThis.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					((EditText)v).setText("");
	             	 ((EditText)v).setCursorVisible(true);
	             	 ((EditText)v).setTextColor(Color.BLACK);
				}});
			
		}
		
	}

	public void goSearchAllThing(View view){
		// Re-reads the box from the current layout and passes its text, possibly empty, under the
		// extra key "key".
		searchThis = (EditText) findViewById(R.id.searchThis);
		Intent intent = new Intent(this,SearchAll.class);
		intent.putExtra("key", searchThis.getText().toString());
		startActivity(intent);

	}
	public void goAccount(View view){
		Intent intent = new Intent(this,Myaccount.class);
		// Copies every login extra, including "result", so Myaccount can rebuild the account from
		// it.
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void goPayment(View view){
		Intent intent = new Intent(this,Payment.class);
		startActivity(intent);
	}
	public void goBack(View view){
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
	}
	public void goRecommendation(View view){
		Intent intent = new Intent(this,Recommadation.class);
		startActivity(intent);
	}
	public void goLogin(View view){
		Intent intent = new Intent(this,LoginPageActivity.class);
		startActivity(intent);
	}
	public void goScan(View view){
		Intent intent = new Intent(this,Scan.class);
		startActivity(intent);
	}
	public void goCarells(View view){
		dialog = ProgressDialog.show(this, "",
                "Wait...", true);

        // The fetch runs off the main thread; getCarells posts the dialog dismissal back to the UI
        // thread itself.
        new Thread(new Runnable() {
            public void run() {
            	getCarells();
            }
          }).start();
	}
	public void Pcfinder(View view){
		dialog = ProgressDialog.show(this, "",
                "Wait...", true);

        new Thread(new Runnable() {
            public void run() {
            	getPc();
            }
          }).start();
	}
	public void goAnnouncement(View view){

		
		dialog = ProgressDialog.show(this, "",
                "Wait...", true);

        new Thread(new Runnable() {
            public void run() {
            	getAnnouncements();
            }
          }).start();
	
		}
	/**
	 * Posts a request with no form fields to announcements.php and hands the body to
	 * List_Announcement; the dialog set by goAnnouncement must already exist.
	 */
	public void getAnnouncements() {
		try {
	         httpclient=new DefaultHttpClient();
	         httppost= new HttpPost(
	      		   MainActivity.SERVER + "announcements.php");
	         
	         response=httpclient.execute(httppost);
	         ResponseHandler<String> responseHandler = new BasicResponseHandler();    
	         // BasicResponseHandler returns the body as a string and throws for status codes of
	         // 300 and above, which lands in the ClientProtocolException branch.
	         final String response = httpclient.execute(httppost, responseHandler);
	         // Dismissal is posted to the UI thread because this method runs on the worker thread
	         // started by goAnnouncement.
	         this.runOnUiThread(new Runnable() {
	              public void run() {
	                              dialog.dismiss();
	            	  }
	            	  });
	         // Any body except "Book not Found" (case ignored) counts as data, even an empty one;
	         // that sentinel shows the shared connection alert instead.
	         if(!response.equalsIgnoreCase("Book not Found"))
	         {
	        	Intent intent = new Intent(Menu.this,List_Announcement.class);
		    	intent.putExtra("result", response);
				Menu.this.startActivity(intent);
	         }
	         else
	         {
	        	 showAlert1();
	        }
	         
	        } catch (ClientProtocolException e) {
	         e.printStackTrace();
	         // A failed request ends the same way as the sentinel reply: the dialog is closed and
	         // the connection alert shown.
	         dialog.dismiss();
	         showAlert1();
	        } catch (IOException e) {
	         e.printStackTrace();
	         dialog.dismiss();
	         showAlert1();
	        }
	}
	
	public void showAlert1(){
		MainActivity.showConnectionAlert(this);
	}
	
	public void goSearch(View view){
		Intent intent = new Intent(this,Search.class);
		startActivity(intent);
	}  
	


	/**
	 * Fetches url with GET on the calling thread, parses the body as one Book JSON object and
	 * writes its Title, Author and ISBN into the title, author and isbn views; errors are only
	 * printed, and the views keep their old text.
	 */
	public void httpGet( String url )
	{
		final HttpClient httpClient = new DefaultHttpClient();
		final HttpGet httpGet = new HttpGet( url );

		try {

			final HttpResponse httpResponse = httpClient.execute( httpGet );
			final HttpEntity entity = httpResponse.getEntity();
			final InputStream instream = entity.getContent();
			String result = convertStreamToString( instream );

			Book b1 = gson.fromJson( result, Book.class );

			TextView tv = (TextView) findViewById(R.id.title);
			tv.setText(b1.Title);
			tv = (TextView) findViewById(R.id.author);
			tv.setText(b1.Author);
			tv = (TextView) findViewById(R.id.isbn);
			tv.setText(b1.ISBN);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads is line by line into one string, ending every line with "\n": "a\r\nb" becomes
	 * "a\nb\n", and an empty stream gives "". A read error keeps what was read so far, and the
	 * stream is closed in every case.
	 */
	private static String convertStreamToString( InputStream is )
	{
		final BufferedReader reader = new BufferedReader( new InputStreamReader( is ) );
		final StringBuilder sb = new StringBuilder();
		String line = null;
		try
		{
			while ((line = reader.readLine()) != null)
			{
				sb.append( line + "\n" );
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				is.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * Unlike the other fetchers, this one catches every Exception, not only I/O errors.
	 */
	public void getPc() {
		try {
			// Same flow as getAnnouncements against pc-finder.php, opening PcfinderActivity, which
			// parses the body as a JSON list of Pcfinder entries.
			httpclient=new DefaultHttpClient();

			httppost= new HttpPost(
					MainActivity.SERVER + "pc-finder.php");

			response=httpclient.execute(httppost);
			
			 ResponseHandler<String> responseHandler = new BasicResponseHandler();    
	         final String response = httpclient.execute(httppost, responseHandler);
	         this.runOnUiThread(new Runnable() {
	              public void run() {
	                              dialog.dismiss();
	            	  }
	            	  });
	         if(!response.equalsIgnoreCase("Book not Found"))
	         {
	        	Intent intent = new Intent(this,PcfinderActivity.class);
				intent.putExtra("result", response);
				startActivity(intent);
	         }
	         else
	         {
	        	showAlert1();
	        }
			
			
			
		}
		catch (Exception e) {
			 // Any exception, not only I/O, closes the dialog and shows the connection alert; the
			 // message goes to standard output.
			 dialog.dismiss();
            System.out.println("Exception : " +  e.getMessage());
            showAlert1();
		}
	}


	/**
	 * Same flow as getAnnouncements for carells.php, opening CarellsActivity with the body; only
	 * protocol and I/O exceptions are caught.
	 */
	public void getCarells(){try {
        httpclient=new DefaultHttpClient();

        httppost= new HttpPost(MainActivity.SERVER + "carells.php");
        response=httpclient.execute(httppost);
        ResponseHandler<String> responseHandler = new BasicResponseHandler();    
        final String response = httpclient.execute(httppost, responseHandler);
        this.runOnUiThread(new Runnable() {
             public void run() {
                             dialog.dismiss();
           	  }
           	  });
        if(!response.equalsIgnoreCase("Book not Found"))
        {
        Intent intent = new Intent(this,CarellsActivity.class);
		intent.putExtra("result", response);
		startActivity(intent);
        }
        else
        {
       	showAlert1();
       }
	         
	        } catch (ClientProtocolException e) {
	         e.printStackTrace();
	         dialog.dismiss();
	         showAlert1();
	        } catch (IOException e) {
	         e.printStackTrace();
	         dialog.dismiss();
	         showAlert1();
	        }
	}
	
	
   /**
    * Same as showAlert1: both delegate to MainActivity.showConnectionAlert with this activity.
    */
   public void showAlert(){
	   MainActivity.showConnectionAlert(this);
   }
}
