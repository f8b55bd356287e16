/*
 * Shows the state of 24 carrels as images. It reads a JSON array from the intent's "result" extra,
 * parses it with Gson into Carel records, and picks one of three pictures for each carrel from its
 * status text. Entry i of the list drives image view i, so the list order must match carell1 to
 * carell24 in the layout.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CarellsActivity extends Activity {
	
	Gson gson=new Gson();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() returns null when the intent carries no extras, and this line would then
		// throw.
		String value = getIntent().getExtras().getString("result");
		
		// The anonymous TypeToken subclass keeps the generic type List<Carel>, so Gson builds
		// Carel objects and not plain maps.
		TypeToken<List<Carel>> token = new TypeToken<List<Carel>>() {};
		List<Carel> CarelList = gson.fromJson(value, token.getType());
		
		// The layout has to be set before the findViewById calls below, or those calls return
		// null.
		setContentView(R.layout.carells);
		
		// Only indexes 0 to 23 are filled; the remaining slots stay null and are never read.
		ImageView imageviews[] = new ImageView[36];
		
		
		imageviews[0]=(ImageView) findViewById(R.id.carell1);
		imageviews[1]=(ImageView) findViewById(R.id.carell2);
		imageviews[2]=(ImageView) findViewById(R.id.carell3);
		imageviews[3]=(ImageView) findViewById(R.id.carell4);
		imageviews[4]=(ImageView) findViewById(R.id.carell5);
		imageviews[5]=(ImageView) findViewById(R.id.carell6);
		imageviews[6]=(ImageView) findViewById(R.id.carell7);
		imageviews[7]=(ImageView) findViewById(R.id.carell8);
		imageviews[8]=(ImageView) findViewById(R.id.carell9);
		imageviews[9]=(ImageView) findViewById(R.id.carell10);
		imageviews[10]=(ImageView) findViewById(R.id.carell11);
		imageviews[11]=(ImageView) findViewById(R.id.carell12);
		imageviews[12]=(ImageView) findViewById(R.id.carell13);
		imageviews[13]=(ImageView) findViewById(R.id.carell14);
		imageviews[14]=(ImageView) findViewById(R.id.carell15);
		imageviews[15]=(ImageView) findViewById(R.id.carell16);
		imageviews[16]=(ImageView) findViewById(R.id.carell17);
		imageviews[17]=(ImageView) findViewById(R.id.carell18);
		imageviews[18]=(ImageView) findViewById(R.id.carell19);
		imageviews[19]=(ImageView) findViewById(R.id.carell20);
		imageviews[20]=(ImageView) findViewById(R.id.carell21);
		imageviews[21]=(ImageView) findViewById(R.id.carell22);
		imageviews[22]=(ImageView) findViewById(R.id.carell23);
		imageviews[23]=(ImageView) findViewById(R.id.carell24);
		

		// The parsed list must hold at least 24 entries: a shorter list throws
		// IndexOutOfBoundsException, and a null status throws NullPointerException.
		for(int i=0;i!=24;i++)
		{

			// DUE is tested before AVAILABLE, so a status that contains both words gets the
			// carelloff image.
			if(CarelList.get(i).status.contains("DUE"))
			{
				imageviews[i].setImageResource(R.drawable.carelloff);
			}
			else if(CarelList.get(i).status.contains("AVAILABLE"))
			{
				imageviews[i].setImageResource(R.drawable.carellon);
			}
			else
			{
				// Any status that contains neither word, including an empty one, falls through to
				// the broken image.
				imageviews[i].setImageResource(R.drawable.carellbroken);
			}
		}
	}
}
