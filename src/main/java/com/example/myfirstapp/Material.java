/*
 * Holds one material's title, barcode, due and call text. The copy constructor copies each field
 * from another Material.
 */
package com.example.myfirstapp;

public class Material {
	public String title;
	public String barcode;
	public String due;
	public String call;

	public Material() {

	}

	public Material(Material m) {
		this.title = m.title;
		this.barcode = m.barcode;
		this.due = m.due;
		this.call = m.call;
	}
}
