/*
 * Holds one computer's number and status, as Gson fills them.
 */
package com.example.myfirstapp;

public class Pcfinder {
	String PcNumber;
	String status;
	Pcfinder(){}
	Pcfinder(String Pc, String newStatus){
		PcNumber=Pc;
		status=newStatus;
	}
}
