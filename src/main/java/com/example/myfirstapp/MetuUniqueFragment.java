/*
 * Provides a book search fragment. Tapping the box clears it, and the find button shows a blocking
 * "Searching..." dialog and starts a worker thread that posts the trimmed text to SearchBooks.php.
 * A reply other than "Book not Found" is passed through convert and opened in ListBookActivity as
 * the "result" extra. That sentinel reply raises a "Book not Found" alert instead, and any
 * exception closes the dialog and raises the shared connection alert. The dialog field links the
 * two steps, so goSearchAllThing sets it before the thread runs.
 */
package com.example.myfirstapp;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MetuUniqueFragment extends Fragment{
	EditText searchThis;
	ProgressDialog dialog = null;
	HttpClient httpclient;
	HttpPost httppost;
	HttpResponse response;
	StringBuffer buffer;
	List<NameValuePair> nameValuePairs;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	  Bundle savedInstanceState) {

	 View view = inflater.inflate(R.layout.metu_unique_search, container, false);
	 searchThis = (EditText) view.findViewById(R.id.searchThis);
	 searchThis.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				((EditText)v).setText("");
            	 ((EditText)v).setCursorVisible(true);
            	 ((EditText)v).setTextColor(Color.BLACK);
			}});
	 Button findButton = (Button) view.findViewById(R.id.findUnique);
	 findButton.setOnClickListener(new View.OnClickListener() {  
	        public void onClick(View v) {
	            goSearchAllThing(v);
	        }
	   });
	return view;
	}
	public void goSearchAllThing(View view){
		dialog = ProgressDialog.show(getActivity(), "",
                "Searching...", true);

        new Thread(new Runnable() {
            public void run() {
            	goSearchEverything();
            }
          }).start();
		

	}
	
	void goSearchEverything()
	{
	try {
         httpclient=new DefaultHttpClient();

         httppost= new HttpPost(MainActivity.SERVER + "SearchBooks.php");
        
         nameValuePairs = new ArrayList<NameValuePair>(2);
         // The query goes in a form field named "username", URL-encoded into the POST body;
         // surrounding spaces are dropped, so "  java " is sent as "java".
         nameValuePairs.add(new BasicNameValuePair("username",searchThis.getText().toString().trim()));

         httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

         //Execute HTTP Post Request
         response=httpclient.execute(httppost);
         ResponseHandler<String> responseHandler = new BasicResponseHandler();    
         final String response = httpclient.execute(httppost, responseHandler);
         // Dismissal is posted to the host activity's UI thread because this method runs on the
         // worker thread.
         getActivity().runOnUiThread(new Runnable() {
              public void run() {
                              dialog.dismiss();
            	  }
            	  });
         if(!response.equalsIgnoreCase("Book not Found"))
         {
			 Intent intent = new Intent(getActivity(),ListBookActivity.class);
		     intent.putExtra("result", convert(response));
			 startActivity(intent);
         }
         else
         {
        	showAlert();
        }
	         
	        } 
	        	catch (Exception e) {
		     dialog.dismiss();
	         System.out.println("Exception : " +  e.getMessage());
	         MainActivity.showConnectionAlert(getActivity());
	    }
	}
		 
		 
		   /**
		    * Posts to the UI thread because goSearchEverything calls this from the worker thread.
		    * The dialog can be closed only with OK, whose listener adds nothing to the default
		    * dismissal.
		    */
		   public void showAlert(){
			   getActivity().runOnUiThread(new Runnable() {
		 	        public void run() {
		 	            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 	            builder.setTitle("Login Error.");
		 	            builder.setMessage("Book not Found.")
		 	            .setCancelable(false)
		 	            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 	               public void onClick(DialogInterface dialog, int id) {
		 	               }
		 	           });
		 	            AlertDialog alert = builder.create();
		 	            alert.show();
		 	        }
		 	   });
		 	 }
		   /**
		    * Rewrites two-character sequences led by Ã, Ä or Å into one letter chosen by the
		    * second character, e.g. "Ã¶de" becomes "öde". An unmatched second character falls back
		    * to Ü, Ğ or Ş. Each rewrite shortens the string by one, and the loop bound re-reads
		    * the length.
		    */
		   public String convert(String input) {
				
				for(int i=0;i<input.length();i++)
				{
					if(input.charAt(i)=='Ã')
					{
						// A lead character must not be the last one, since charAt(i+1) then
						// throws; goSearchEverything's catch turns that into the connection alert.
						if(input.charAt(i+1)=='¼')
						{
							 input = input.substring(0, i) +'ü'+ input.substring(i+2); 
						}
						else if (input.charAt(i+1)=='¶')
						{
							input = input.substring(0, i) +'ö'+ input.substring(i+2); 

						}
						else if (input.charAt(i+1)=='‡')
						{
							input = input.substring(0, i) +'Ç'+ input.substring(i+2); 

						}
						else if (input.charAt(i+1)=='§')
						{
							input = input.substring(0, i) +'ç'+ input.substring(i+2); 

						}
						else if (input.charAt(i+1)=='–')
						{
							input = input.substring(0, i) +'Ö'+ input.substring(i+2); 

						}
						else
						{
							input = input.substring(0, i) +'Ü'+ input.substring(i+2); 

						}
					
					}
					// This is checked again at the same i after a Ã rewrite, but the letters
					// written there are never Ä or Å, so a position is rewritten at most once.
					if(input.charAt(i)=='Ä')
					{
						if(input.charAt(i+1)=='±')
						{
							 input = input.substring(0, i) +'ı'+ input.substring(i+2); 
						}
						else if (input.charAt(i+1)=='Ÿ')
						{
							input = input.substring(0, i) +'ğ'+ input.substring(i+2); 

						}
						else if (input.charAt(i+1)=='°')
						{
							input = input.substring(0, i) +'İ'+ input.substring(i+2); 

						}
						else
						{
							input = input.substring(0, i) +'Ğ'+ input.substring(i+2); 

							
						}
					}
					
					if(input.charAt(i)=='Å')
					{
	
						if(input.charAt(i+1)=='Ÿ')
						{
							 input = input.substring(0, i) +'ş'+ input.substring(i+2); 
						}
						else
						{
							input = input.substring(0, i) +'Ş'+ input.substring(i+2); 
						}
					}

				}	
				return input;	
				}

}
