package com.example.myfirstapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Asks a barcode scanner app for a scan and shows the code it returns.
 */
public class Scan extends Activity {
	TextView scanContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan);
		scanContent = (TextView) findViewById(R.id.scan_content);

		Button scanButton = (Button) findViewById(R.id.scan_button);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				startActivityForResult(intent, 0);
			}
		});
	}

	/** A cancelled scan leaves the text as it was. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			scanContent.setText(data.getStringExtra("SCAN_RESULT"));
		}
	}
}
