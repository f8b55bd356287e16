/*
 * Runs a catalogue search screen in which a spinner picks the search type and a text box holds the
 * query. Pressing the button shows a progress dialog and starts a worker thread, which posts the
 * query and the type label to SearchBooks.php. A not-found reply opens an alert; any other reply
 * is passed through convert and sent to ListBookActivity as the "result" extra. The HTTP objects
 * and spinnerString are fields shared by the click handlers, the worker thread and the five search
 * methods, so each search overwrites the client, post, pairs and response left by the previous
 * one.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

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

public class CatalogueSearchFragment extends Fragment {
	
	EditText searchThis;
    EditText pass;
    StringBuffer buffer;
    Spinner spinner;
    /**
     * The label of the chosen search type. The spinner listener writes it, each button press
     * writes it again, goSearch reads it to choose a method, and every request sends it as the
     * type parameter.
     */
    String spinnerString=null;
        
    /**
     * goSearch shows this dialog, and whichever search method runs dismisses it.
     */
    ProgressDialog dialog = null;
    
    HttpClient httpclient ;
    HttpPost httppost ;
    /**
     * Holds the HttpResponse from the first execute call; the body that decides the outcome comes
     * from a second execute.
     */
    HttpResponse response;
    List<NameValuePair> nameValuePairs;


    public CatalogueSearchFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.catalague_search, container, false);
        spinner = (Spinner) view.findViewById(R.id.spinner);
        
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.search_type, android.R.layout.simple_spinner_item);
        
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		
		searchThis = (EditText) view.findViewById(R.id.searchThis);
        
        // Each tap clears the query box, so any text already typed is lost, and then shows the
        // cursor and turns the text black.
        searchThis.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {

                searchThis.setText("");
                searchThis.setCursorVisible(true);
                searchThis.setTextColor(Color.BLACK);
			}
		});
		
        Button myButton = (Button) view.findViewById(R.id.findCatalogue);
        
        myButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// spinnerString is refreshed from the current selection just before the search
				// starts.
				spinner = (Spinner) view.findViewById(R.id.spinner);
				spinnerString = spinner.getSelectedItem().toString();
				goSearch(v);
			}
		});
       
        

        return view;
    }
    
    /**
     * Shows a modal progress dialog, then chooses the search on a worker thread so the network
     * call stays off the main thread. The label must equal one of the five strings exactly; any
     * other label runs no search, and nothing dismisses the dialog.
     */
    public void goSearch(View view){
    	Toast.makeText(getActivity(), "GO SEARCH", Toast.LENGTH_SHORT).show();

    	dialog = ProgressDialog.show(getActivity(), "", "Searching...", true);
        new Thread(new Runnable() {
          public void run() {
            
        	if(spinnerString.equals("Title"))
        	{
        		goTitleSearch();
        	}
        	
        	else if(spinnerString.equals("Author"))
        	{
        		goAuthorSearch();
        	}
        	else if(spinnerString.equals("Call Number"))
        	{
        		goCallNoSearch();
        	}
        	else if(spinnerString.equals("Subject"))
        	{
        		goSubjectSearch();
        	}
        	else if(spinnerString.equals("ISBN or ISSN"))
        	{
        		goISBNSearch();
        	}   	
          }
        }).start();
        
        
    }
    
    /**
     * Runs on the worker thread. It posts the trimmed query under the form key username and the
     * type label under type. A reply of "Book not Found", compared without regard to case, shows
     * the not-found alert, and any other reply opens the result list.
     */
    void goTitleSearch()
    {
            try{
            	httpclient =  new DefaultHttpClient();
            	httppost = new HttpPost(MainActivity.SERVER + "SearchBooks.php");
            	nameValuePairs = new ArrayList<NameValuePair>(2);
            	
            	nameValuePairs.add(new BasicNameValuePair("username",searchThis.getText().toString().trim())); 
            	nameValuePairs.add(new BasicNameValuePair("type",spinnerString));
            	
            	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            	// The same post is executed twice. This call's HttpResponse goes into the response
            	// field, and the body of the next call, read by BasicResponseHandler, becomes the
            	// local String response, which shadows the field.
            	response = httpclient.execute(httppost);
            	ResponseHandler<String> responseHandler = new BasicResponseHandler();
            	// BasicResponseHandler throws for a status of 300 or higher, so a server error
            	// ends in the catch block.
            	final String response = httpclient.execute(httppost, responseHandler);
                 
                // The dialog belongs to the UI thread, so its dismissal is posted there.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                });
                    
                if(response.equalsIgnoreCase("Book not Found")){
                    showAlert();
                }
                else{
                	Intent intent=new Intent(getActivity(), ListBookActivity.class);
                	intent.putExtra("result", convert(response));
                	startActivity(intent);
                }

            }catch(Exception e){
                // Any failure, from building the form entity to reading the reply, closes the
                // dialog, prints the message and hands the activity to
                // MainActivity.showConnectionAlert.
                dialog.dismiss();
                System.out.println("Exception : " + e.getMessage());
                MainActivity.showConnectionAlert(getActivity());
            }
    }
    
    /**
     * Sends the same request as goTitleSearch; only the not-found reply differs, which here is "No
     * matches found".
     */
    public void goCallNoSearch()
    {
    	try{
        	httpclient =  new DefaultHttpClient();
        	httppost = new HttpPost(MainActivity.SERVER + "SearchBooks.php");
        	nameValuePairs = new ArrayList<NameValuePair>(2);
        	
        	nameValuePairs.add(new BasicNameValuePair("username",searchThis.getText().toString().trim())); 
        	nameValuePairs.add(new BasicNameValuePair("type",spinnerString));
        	
        	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        	response = httpclient.execute(httppost);
        	ResponseHandler<String> responseHandler = new BasicResponseHandler();
        	final String response = httpclient.execute(httppost, responseHandler);
             
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                }
            });
                
            if(response.equalsIgnoreCase("No matches found")){
                showAlert();
            }
            else{
            	Intent intent=new Intent(getActivity(), ListBookActivity.class);
            	intent.putExtra("result", convert(response));
            	startActivity(intent);
            }

        }catch(Exception e){
            dialog.dismiss();
            System.out.println("Exception : " + e.getMessage());
            MainActivity.showConnectionAlert(getActivity());
        }

    }
    
    /**
     * Sends the same request as goTitleSearch, but the not-found reply is "Author not Found" and
     * it leads to showAlert2 in place of showAlert.
     */
    void goAuthorSearch()
    {
            try{
            	httpclient =  new DefaultHttpClient();
            	httppost = new HttpPost(MainActivity.SERVER + "SearchBooks.php");
            	nameValuePairs = new ArrayList<NameValuePair>(2);
            	
            	nameValuePairs.add(new BasicNameValuePair("username",searchThis.getText().toString().trim())); 
            	nameValuePairs.add(new BasicNameValuePair("type",spinnerString));
            	
            	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            	response = httpclient.execute(httppost);
            	ResponseHandler<String> responseHandler = new BasicResponseHandler();
            	final String response = httpclient.execute(httppost, responseHandler);
                 
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                });
                    
                if(response.equalsIgnoreCase("Author not Found")){
                    showAlert2();
                }
                else{
                	Intent intent=new Intent(getActivity(), ListBookActivity.class);
                	intent.putExtra("result", convert(response));
                	startActivity(intent);
                }

            }catch(Exception e){
                dialog.dismiss();
                System.out.println("Exception : " + e.getMessage());
                MainActivity.showConnectionAlert(getActivity());
            }
    }
    
    /**
     * Builds and shows the alert on the UI thread because it is called from the worker thread.
     * Back and outside touches cannot cancel the dialog, and the empty OK handler relies on the
     * positive button closing the dialog by default.
     */
    public void showAlert2(){
    	getActivity().runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Login Error.");
                builder.setMessage("Author not Found.")
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
                });
                AlertDialog alert = builder.create();
                alert.show(); 
            }
        });
    }
    
    /**
     * Works like goCallNoSearch and differs only in the type label that is sent.
     */
    void goISBNSearch()
    {
            try{
            	httpclient =  new DefaultHttpClient();
            	httppost = new HttpPost(MainActivity.SERVER + "SearchBooks.php");
            	nameValuePairs = new ArrayList<NameValuePair>(2);
            	
            	nameValuePairs.add(new BasicNameValuePair("username",searchThis.getText().toString().trim())); 
            	nameValuePairs.add(new BasicNameValuePair("type",spinnerString));
            	
            	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            	response = httpclient.execute(httppost);
            	ResponseHandler<String> responseHandler = new BasicResponseHandler();
            	final String response = httpclient.execute(httppost, responseHandler);
                 
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                });
                    
                if(response.equalsIgnoreCase("No matches found")){
                    showAlert();
                }
                else{
                	Intent intent=new Intent(getActivity(), ListBookActivity.class);
                	intent.putExtra("result", convert(response));
                	startActivity(intent);
                }

            }catch(Exception e){
                dialog.dismiss();
                System.out.println("Exception : " + e.getMessage());
                MainActivity.showConnectionAlert(getActivity());
            }
    }
    
    
    /**
     * Works like goCallNoSearch and differs only in the type label that is sent.
     */
    void goSubjectSearch()
    {
            try{
            	httpclient =  new DefaultHttpClient();
            	httppost = new HttpPost(MainActivity.SERVER + "SearchBooks.php");
            	nameValuePairs = new ArrayList<NameValuePair>(2);
            	
            	nameValuePairs.add(new BasicNameValuePair("username",searchThis.getText().toString().trim())); 
            	nameValuePairs.add(new BasicNameValuePair("type",spinnerString));
            	
            	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            	response = httpclient.execute(httppost);
            	ResponseHandler<String> responseHandler = new BasicResponseHandler();
            	final String response = httpclient.execute(httppost, responseHandler);
                 
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                });
                    
                if(response.equalsIgnoreCase("No matches found")){
                    showAlert();
                }
                else{
                	Intent intent=new Intent(getActivity(), ListBookActivity.class);
                	intent.putExtra("result", convert(response));
                	startActivity(intent);
                }

            }catch(Exception e){
                dialog.dismiss();
                System.out.println("Exception : " + e.getMessage());
                MainActivity.showConnectionAlert(getActivity());
            }
    }
    
    
    /**
     * Shows the same dialog as showAlert2 but with the message "Book not Found."; the title, call
     * number, ISBN and subject searches use it.
     */
    public void showAlert(){
    	getActivity().runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Login Error.");
                builder.setMessage("Book not Found.")
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
                });
                AlertDialog alert = builder.create();
                alert.show(); 
            }
        });
    }
    
    /**
     * Keeps the label of the chosen search type in spinnerString.
     */
    public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Runs on each change of selection and keeps spinnerString in step with the spinner
         * between button presses.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            spinnerString = parent.getItemAtPosition(pos).toString();
        }

        /**
         * When nothing is selected, spinnerString keeps its last value.
         */
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    // Repairs Turkish characters whose UTF-8 bytes were read as single-byte characters
    public String convert(String input)
    {
    	// input.length() is reread on every pass because each replacement shortens input by one.
    	// For example, "kÃ¼p" (4 chars) becomes "küp" (3 chars), and i moves on to 'p'.
    	for(int i=0; i< input.length(); i++)
    	{
    		// An 'Ã' is always taken as the first char of a pair. The next char is read without a
    		// bounds check, so an 'Ã' at the end of the string throws
    		// StringIndexOutOfBoundsException.
    		if(input.charAt(i)=='Ã')
    		{
    			if(input.charAt(i+1)=='¼')
    			{
    				input=input.substring(0, i) + 'ü' + input.substring(i+2);
    			}
    			else if(input.charAt(i+1)=='¶')
    			{
    				input=input.substring(0, i) + 'ö' + input.substring(i+2);
    			}
    			else if(input.charAt(i+1)=='‡')
    			{
    				input=input.substring(0, i) + 'Ç' + input.substring(i+2);
    			}
    			else if(input.charAt(i+1)=='§')
    			{
    				input=input.substring(0, i) + 'ç' + input.substring(i+2);
    			}
    			else if(input.charAt(i+1)=='–')
    			{
    				input=input.substring(0, i) + 'Ö' + input.substring(i+2);
    			}
    			else
    			{
    				// Any other second char is taken as 'Ü' and is consumed along with the 'Ã', so
    				// "Ãx" becomes "Ü".
    				input=input.substring(0, i) + 'Ü' + input.substring(i+2);
    			}
    			
    		}
    		
    		// This test sees the string as updated above, where position i now holds the repaired
    		// letter, so the same pair is never repaired twice.
    		if(input.charAt(i)=='Ä')
    		{
    			if(input.charAt(i+1)=='±')
    			{
    				// For example, "aÄ±k" with i at 1 becomes "aık".
    				input=input.substring(0, i) + 'ı' + input.substring(i+2);
    			}
    			else if(input.charAt(i+1)=='Ÿ')
    			{
    				input=input.substring(0, i) + 'ğ' + input.substring(i+2);
    			}
    			else if(input.charAt(i+1)=='°')
    			{
    				input=input.substring(0, i) + 'İ' + input.substring(i+2);
    			}
    			else
    			{
    				// Any second char other than the three above gives 'Ğ'.
    				input=input.substring(0, i) + 'Ğ' + input.substring(i+2);
    			}
    			
    		}
    		
    		// The same trailing-char rule as for 'Ã' applies here.
    		if(input.charAt(i)=='Å')
    		{
    			if(input.charAt(i+1)=='Ÿ')
    			{
    				input=input.substring(0, i) + 'ş' + input.substring(i+2);
    			}
    			else
    			{
    				// Any second char other than 'Ÿ' gives 'Ş', and both chars of the pair are
    				// replaced.
    				input=input.substring(0, i) + 'Ş' + input.substring(i+2);
    			}
    			
    		}
    	}
    	// The result is one char shorter for every repaired pair, and input without any of the
    	// three lead chars comes back unchanged.
    	return input;
    	
    }
    
    
}
