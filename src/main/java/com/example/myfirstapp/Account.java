/*
 * Holds an account record made of a name, four count or amount strings and a list of Material
 * items. The full constructor copies the given list into a new ArrayList, and the getters then
 * return either that list itself or one element from it by index.
 */
package com.example.myfirstapp;

import java.util.ArrayList;
import java.util.List;

public class Account {
    private String Name;
    private String Fine;
    private String HoldCount;
    private String ChargedCount;
    private String OverdueCount;
    private List<Material> Material;
    public Account(){}

    /**
     * The argument order differs from the field order: the fourth argument fills OverdueCount and
     * the fifth fills ChargedCount. A null mat throws NullPointerException at mat.size().
     */
    public Account(String name,String Fine, String hold, String Over, String Charged, List<Material> mat){

        this.Name = name;
        this.Fine=Fine;
        this.HoldCount=hold;
        this.ChargedCount=Charged;
        this.OverdueCount=Over;
        // The elements are copied one by one into a new list, so later changes to the caller's
        // list do not reach this account, although the Material objects themselves are shared.
        this.Material = new ArrayList<>();
        for (int i = 0; i < mat.size(); i++)
            Material.add(mat.get(i));

    }

    public String get_Name(){ return (this.Name);}
    public String get_Fine(){ return (this.Fine);}
    public String get_HoldCount(){ return (this.HoldCount);}
    public String get_ChargedCount(){ return (this.ChargedCount);}
    public String get_OverdueCount(){ return (this.OverdueCount);}

    public Material get_Material(int index){ return (this.Material.get(index));}
    /**
     * Returns the internal list itself, so any change made through it changes this account.
     */
    public List<Material> get_Material(){return (this.Material); }

    public void set_Name(String Name){ this.Name = Name;}

    public int get_Material_lenght(){return Material.size();}

}
