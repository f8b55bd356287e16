/*
 * A plain record of a title, link, publication date and description; the copy constructor copies
 * all four references.
 */
package com.example.myfirstapp;

public class Announcement {

    Announcement(String t, String l, String p, String d)
    {
        this.Title=t;
        this.Link=l;
        this.PubDate=p;
        this.Description=d;
    }

    Announcement(Announcement a)
    {
        this.Title=a.Title;
        this.Link=a.Link;
        this.PubDate=a.PubDate;
        this.Description=a.Description;
    }


    String Title;
    String Link;
    String PubDate;
    String Description;
}
