/*
 * One primary pack on a connection with its add-ons and à la carte items, serialized to JSON by
 * toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrimaryPack implements Serializable {

    public String packName;
    public String packID;
    /**
     * SCNumber and sCNumber both exist, as do the STB and hardware pairs; Gson fills only the
     * field whose name matches the JSON key exactly.
     */
    public String SCNumber;
    public String sCNumber;
    public String STBNumber;
    public String sTBNumber;
    public String status;
    public String HardwareId;
    public String hardwareId;
    public List<AddonForUpgrade> addOn = new ArrayList<>();
    public List<AlacarteVM> alaCarte =new ArrayList<>();

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, PrimaryPack.class);
    }
}
