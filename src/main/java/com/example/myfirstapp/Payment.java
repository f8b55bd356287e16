package com.example.myfirstapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells the member where fines are paid. The online payment service is not part of the app.
 */
public class Payment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
	}
}
