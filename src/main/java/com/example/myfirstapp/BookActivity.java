package com.example.myfirstapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class BookActivity extends Activity {


	String[] value = null;
	public static final String CALLNO = "com.example.myfirstapp.call_no";
	public String callno;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.book);

	        
	        // The intent must carry a string array under "fields" with at least 9
	        // entries. Without it, value stays null and the lookups below throw.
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
	      ImageView imageView = (ImageView) findViewById(R.id.book_image);
	      
	      TextView LocationText = (TextView) findViewById(R.id.textView1);
	      
	      imageView.setImageResource(R.drawable.books);
	        
	      // Indexes follow Book's constructor order: 0 title, 1 author, 3 location, 4 call number,
	      // 5 barcode, 6 status, 7 subject, 8 ISBN. Index 2 is not shown.
	      title.setText(value[0]);
	      author.setText(value[1]);
	      location.setText(value[3]);
	      call_no.setText(value[4]);
	      barcode.setText(value[5]);
	      status.setText(value[6]);
	      subject.setText(value[7]);
	      isbn.setText(value[8]);
	      
	      
	      // Any failure, including a network error, puts the exception text where the location
	      // would go. The lookup runs on a worker thread; the text is set on the UI thread.
	      new Thread(new Runnable() {
	    	  public void run() {
	    		  String line;
	    		  try{
	    		  line = GetLocation(MainActivity.SERVER + "location/test.php?callno=" + value[4].toString());
	    		  }
	    		  catch( Exception e1) {
	    			  line = e1.toString();
	    		  }
	    		  final String shown = line;
	    		  runOnUiThread(new Runnable() {
	    			  public void run() {
	    				  LocationText.setText(shown);
	    			  }
	    		  });
	    	  }
	      }).start();
	      
	      
	      // Equals value[4] as set above, and is passed on to the location screen.
	      callno = call_no.getText().toString();
	      
	      
	        
	}
	/** Opens the location screen for this book. */
	public void DisplayLocation(View view) {
		Intent intent = new Intent(this, Location.class);
		intent.putExtra(CALLNO, callno);
		// Forwards the whole array so Location receives the same fields.
		intent.putExtra("fields", value);
	    startActivity(intent);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.book, menu);
        return true;
    }
    
    
    /**
     * Only spaces are escaped, as %20; other characters go into the URL unchanged. Returns just
     * the first line of the response, or null if the body is empty.
     */
    public static String GetLocation(String adres)throws Exception
    {
  
        adres=adres.replaceAll(" ", "%20");
            URL url=new URL(adres);
        URLConnection spoof=url.openConnection();
  
            // Sends a fixed browser User-Agent header with the request.
            spoof.setRequestProperty( "User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)" );
  
            BufferedReader in =new BufferedReader(new InputStreamReader(spoof.getInputStream()));
            String strLine=in.readLine();
        in.close();
        return strLine;

    }
}
