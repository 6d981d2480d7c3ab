/*
 * Warranty data for a device as strings: product and installation warranty, the activation date
 * and each warranty's date; WarrantyStatus nests it, and toString renders it as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class WarrantyDetail {
    public String ProductWarranty;
    public String IntallationWarranty;
    public String ActivationDate;
    public String ProductWarrantyDate;
    public String InstallationWarrantyDate;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, WarrantyDetail.class);
    }
}
