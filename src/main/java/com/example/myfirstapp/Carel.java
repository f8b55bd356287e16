/*
 * A record that pairs a carrel number with its status text, both stored as strings.
 */
package com.example.myfirstapp;

public class Carel {

    public Carel(){}
    public Carel(String carrelNo, String status) {

        this.CarrelNo = carrelNo;
        this.status=status;
    }

    String CarrelNo;
    String status;
}
