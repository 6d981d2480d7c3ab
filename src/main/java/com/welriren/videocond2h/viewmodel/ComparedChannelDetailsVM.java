/*
 * Request data comparing the current or old package, add-ons and alacartes with the newly selected
 * ones, each held as a string. The public fields and their plain getters and setters refer to the
 * same values, and toString writes the fields through Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ComparedChannelDetailsVM implements Serializable {

    /**
     * Gson writes each field name unchanged as its JSON key, so renaming a field changes the
     * serialized output.
     */
    public String CurrentOrOldPackageId;
    public String CurrentOrOldAddons;
    public String CurrentOrOldAlacartes;
    public String SelectedPackageId;
    public String SelectedAlacartes;
    public String SelectedAddons;

    public String getCurrentOrOldPackageId() {
        return CurrentOrOldPackageId;
    }

    public void setCurrentOrOldPackageId(String CurrentOrOldPackageId) {
        this.CurrentOrOldPackageId = CurrentOrOldPackageId;
    }

    public String getCurrentOrOldAddons() {
        return CurrentOrOldAddons;
    }

    public void setCurrentOrOldAddons(String CurrentOrOldAddons) {
        this.CurrentOrOldAddons = CurrentOrOldAddons;
    }

    public String getCurrentOrOldAlacartes() {
        return CurrentOrOldAlacartes;
    }

    public void setCurrentOrOldAlacartes(String CurrentOrOldAlacartes) {
        this.CurrentOrOldAlacartes = CurrentOrOldAlacartes;
    }

    public String getSelectedPackageId() {
        return SelectedPackageId;
    }

    public void setSelectedPackageId(String SelectedPackageId) {
        this.SelectedPackageId = SelectedPackageId;
    }

    public String getSelectedAlacartes() {
        return SelectedAlacartes;
    }

    public void setSelectedAlacartes(String SelectedAlacartes) {
        this.SelectedAlacartes = SelectedAlacartes;
    }

    public String getSelectedAddons() {
        return SelectedAddons;
    }

    public void setSelectedAddons(String SelectedAddons) {
        this.SelectedAddons = SelectedAddons;
    }
    /**
     * A new Gson is built on every call, and null fields are left out of the JSON.
     */
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                ComparedChannelDetailsVM.class);
    }

}
