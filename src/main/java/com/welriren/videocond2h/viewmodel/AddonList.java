/*
 * One add-on entry with name, default flag, category, price, id, genre, IBSID and commercial list
 * collection, plus two boolean flags, preselected and isEmpty; getters and setters wrap the public
 * fields and toString emits Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddonList implements Serializable {

    public String Name;

    /**
     * The default status is text, so code that tests it compares strings rather than reading a
     * boolean.
     */
    public String IsDefaultAddOn;

    public String CategoryId;

    public String Price;

    public String Id;

    public String Genre;

    public String IBSID;

    /**
     * Stays null if never set or parsed, so check it before looping.
     */
    public CommercialListCollection[] CommercialListCollection;

    public String getIBSID() {
        return IBSID;
    }

    public void setIBSID(String IBSID) {
        this.IBSID = IBSID;
    }

    /**
     * Primitive booleans default to false and, unlike the string fields that can be null, are
     * written by Gson every time.
     */
    public boolean preselected;
    public boolean isEmpty=false;
    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getIsDefaultAddOn ()
    {
        return IsDefaultAddOn;
    }

    public void setIsDefaultAddOn (String IsDefaultAddOn)
    {
        this.IsDefaultAddOn = IsDefaultAddOn;
    }

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
    }

    public String getPrice ()
    {
        return Price;
    }

    public void setPrice (String Price)
    {
        this.Price = Price;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public void setPreselected(boolean preselected)
    {
        this.preselected=preselected;
    }

    public boolean isPreselected()
    {
        return preselected;
    }



    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddonList.class);
    }

}
