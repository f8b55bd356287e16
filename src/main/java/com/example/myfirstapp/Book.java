/*
 * A plain record of nine text fields for one book, all package-private. The nine-argument
 * constructor assigns them in the order they are declared, and the empty constructor leaves every
 * field null.
 */
package com.example.myfirstapp;

public class Book {

    public Book(){}
    public Book(String title,String author,String typeOfMaterial,String location,String call_no, String barcode,String status,String subject, String ISBN) {

        this.Title = title;
        this.Author = author;
        this.TypeOfMaterial = typeOfMaterial;
        this.Location = location;
        this.CallNo = call_no;
        this.Barcode = barcode;
        this.Status = status;
        this.Subject = subject;
        this.ISBN = ISBN;

    }

    String Title;
    String Author;
    String TypeOfMaterial;
    String Location;
    String CallNo;
    String Barcode;
    String Status;
    String Subject;
    String ISBN;
}
