/*
 * Shows the account summary: it parses the "result" extra as Account JSON and writes the name, the
 * fine, and the hold, overdue and charged counts into the matching views, keeping the material
 * list for get_mat_Account.
 */
package com.example.myfirstapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class Myaccount extends Activity {
	private Account account;
	public List<Material> material;
	TextView Name;
	TextView Fine;
	TextView HoldCount;
	TextView OverdueCount;
	TextView ChargedCount;
	TextView Material;
	Gson gson = new Gson();
	private String result;
	
@Override
protected void onCreate(Bundle savedInstanceState) 
{ 
	super.onCreate(savedInstanceState);
	Bundle bundle = getIntent().getExtras();
	// The layout must be set before the findViewById calls below, which would otherwise return
	// null.
	setContentView(R.layout.myaccount);
	result = bundle.getString("result");
	account = gson.fromJson(result,Account.class);  
	material= account.get_Material();
	Name = (TextView) findViewById(R.id.Name);
	Fine = (TextView) findViewById(R.id.Fine);
	HoldCount = (TextView) findViewById(R.id.HoldCount);
	OverdueCount = (TextView) findViewById(R.id.OverdueCount);
	ChargedCount = (TextView) findViewById(R.id.ChargedCount);
	Name.setText(account.get_Name());
	Fine.setText(account.get_Fine());
	HoldCount.setText(account.get_HoldCount());
	OverdueCount.setText(account.get_OverdueCount());
	ChargedCount.setText(account.get_ChargedCount());
}

public List<Material> get_mat_Account(){
	
	return material;
}
}
