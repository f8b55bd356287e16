/*
 * Draws the computer-room map: the "result" extra holds a JSON list of Pcfinder entries, and each
 * of the views pc1 to pc33 gets an image chosen by its entry's status.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PcfinderActivity extends Activity{
	Gson gson = new Gson();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 Bundle bundle = getIntent().getExtras();
		 String result = bundle.getString("result");
		 // The anonymous TypeToken subclass keeps the List<Pcfinder> element type that Gson needs;
		 // a plain List.class would lose it to erasure.
		 TypeToken<List<Pcfinder>> token = new TypeToken<List<Pcfinder>>() {};
		 List<Pcfinder>  pcList =
		 gson.fromJson(result, token.getType());
		 setContentView(R.layout.pcfinder);
		 // Only indices 0 to 32 are filled and read; list entry j drives view pc(j+1).
		 ImageView[] imageviews = new ImageView[36];
		  imageviews[0]=(ImageView)findViewById(R.id.pc1);
		  imageviews[1]=(ImageView)findViewById(R.id.pc2);
		  
		  imageviews[2]=(ImageView)findViewById(R.id.pc3);
		  imageviews[3]=(ImageView)findViewById(R.id.pc4);
		  
		  imageviews[4]=(ImageView)findViewById(R.id.pc5);
		  imageviews[5]=(ImageView)findViewById(R.id.pc6);
		  imageviews[6]=(ImageView)findViewById(R.id.pc7);
		  imageviews[7]=(ImageView)findViewById(R.id.pc8);
		  
		  imageviews[8]=(ImageView)findViewById(R.id.pc9);
		  imageviews[9]=(ImageView)findViewById(R.id.pc10);
		  imageviews[10]=(ImageView)findViewById(R.id.pc11);
		  imageviews[11]=(ImageView)findViewById(R.id.pc12);
		  
		  imageviews[12]=(ImageView)findViewById(R.id.pc13);
		  imageviews[13]=(ImageView)findViewById(R.id.pc14);
		  imageviews[14]=(ImageView)findViewById(R.id.pc15);
		  imageviews[15]=(ImageView)findViewById(R.id.pc16);
		  imageviews[16]=(ImageView)findViewById(R.id.pc17);
		  
		  imageviews[17]=(ImageView)findViewById(R.id.pc18);
		  imageviews[18]=(ImageView)findViewById(R.id.pc19);
		  imageviews[19]=(ImageView)findViewById(R.id.pc20);
		  imageviews[20]=(ImageView)findViewById(R.id.pc21);
		  
		  imageviews[21]=(ImageView)findViewById(R.id.pc22);
		  imageviews[22]=(ImageView)findViewById(R.id.pc23);
		  imageviews[23]=(ImageView)findViewById(R.id.pc24);
		  imageviews[24]=(ImageView)findViewById(R.id.pc25);
		  imageviews[25]=(ImageView)findViewById(R.id.pc26);
		  
		  imageviews[26]=(ImageView)findViewById(R.id.pc27);
		  imageviews[27]=(ImageView)findViewById(R.id.pc28);
		  imageviews[28]=(ImageView)findViewById(R.id.pc29);
		  imageviews[29]=(ImageView)findViewById(R.id.pc30);
		  imageviews[30]=(ImageView)findViewById(R.id.pc31);
		  imageviews[31]=(ImageView)findViewById(R.id.pc32);
		  imageviews[32]=(ImageView)findViewById(R.id.pc33);
		
		 // The list must hold at least 33 entries, or get(j) throws. A status containing "BUSY"
		 // shows pcoff, and that test runs first. One with neither "BUSY" nor "EMPTY", such as
		 // "DOWN", shows pcbroken. An "EMPTY" one keeps the layout's own image.
		 for (int j=0;j!=33;j++){
			 if(pcList.get(j).status.contains("BUSY"))
			 {
				  imageviews[j].setImageResource(R.drawable.pcoff);
			 }
			 else if(!pcList.get(j).status.contains("EMPTY"))
			 {
				  imageviews[j].setImageResource(R.drawable.pcbroken);
			 }
		 }
	}
		

}
