package com.example.myfirstapp;

/**
 * Gson fills this by field name, so the JSON keys must be CarrelNo and status.
 */
public class Carel {

    public Carel(){}
    public Carel(String CarelNo, String statuss) {

        this.CarrelNo = CarelNo;
        this.status=statuss;
    }

    String CarrelNo;
    String status;
}
