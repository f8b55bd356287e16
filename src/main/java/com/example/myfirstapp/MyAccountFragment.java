/*
 * Lists the account's materials, parsed from the host activity's "result" extra, and opens
 * MaterialActivity for a tapped entry.
 */
package com.example.myfirstapp;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.List;

public class MyAccountFragment extends ListFragment{

	private Account account;
	private List<Material> material;
	String[] titles;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	// The host's intent must carry the account JSON under "result".
	String result = getActivity().getIntent().getExtras()
			  .getString("result");
	   Gson gson = new Gson();
	   account = gson.fromJson(result,Account.class);  
	   MaterialArrayAdapter adapter = new MaterialArrayAdapter(getActivity(),account.get_Material());
	  
	   setListAdapter(adapter);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

	  Material selectedValue = (Material) getListAdapter().getItem(position);
	  // Rows whose title contains "No Material" do nothing. Others pass title, barcode, call and
	  // due, in that order, as the string-array extra "fields".
	  if(!selectedValue.title.contains("No Material")) {
		  String[] array= { selectedValue.title,selectedValue.barcode,selectedValue.call,selectedValue.due };
		  Intent intent = new Intent(getActivity().getApplicationContext(), MaterialActivity.class);
		  intent.putExtra("fields", array);
		  startActivity(intent);
		  super.onListItemClick(l,v,position,id);
	  }
	}
}
