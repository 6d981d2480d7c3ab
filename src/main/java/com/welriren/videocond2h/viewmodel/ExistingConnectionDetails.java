package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The customer's current connections, as returned in availableUpgradePack and sent back whole in
 * UpgradePackAddOnArgVM.
 */
public class ExistingConnectionDetails implements Serializable {

    public PrimaryPack primaryPack;
    public List<SecondaryPackLst> secondaryPackLst = new ArrayList<>();

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, ExistingConnectionDetails.class);
    }
}
