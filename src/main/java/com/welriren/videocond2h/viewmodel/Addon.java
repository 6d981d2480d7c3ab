/*
 * Describes an add-on by id, name and price strings, with a preselected flag and an isEmpty flag
 * that starts false, and prints itself as Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class Addon implements Serializable {

    public String addOnid;
    public String addOnName;
    public String addOnPrice;
    public boolean preselected;

    public boolean isEmpty=false;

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
        return new GsonBuilder().create().toJson(this, Addon.class);
    }

}
