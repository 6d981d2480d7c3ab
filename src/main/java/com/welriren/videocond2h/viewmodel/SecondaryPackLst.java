/*
 * Holds one secondary pack entry with its identifiers, status, addon list and à la carte list, and
 * prints itself as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecondaryPackLst implements Serializable {
    /**
     * Names that differ only in case, such as HardwareId and hardwareId, or sCNumber and SCNumber,
     * are separate fields, and Gson writes each under its own key.
     */
    public String HardwareId, sCNumber, sTBNumber, status, packID, packName, STBNumber, SCNumber, hardwareId;
    public List<AddonForUpgrade> addOnLst = new ArrayList<>();
    public List<AlacarteVM> alaCarteLst = new ArrayList<>();

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, SecondaryPackLst.class);
    }

}
