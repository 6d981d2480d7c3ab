/*
 * BaseArgVM argument pairing an Upgradable with a customer id, printed as Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class AddUpgradeAddonArgVM extends BaseArgVM {

    public Upgradable upgradable;
    public String CustomerId;
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddUpgradeAddonArgVM.class);
    }
}
