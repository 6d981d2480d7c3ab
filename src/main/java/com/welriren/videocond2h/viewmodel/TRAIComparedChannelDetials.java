/*
 * Compares a current or old package with a selected one. It holds the selected pack's channels,
 * the channels lost and gained, and both packages' ids and names. For example, with only
 * SelectedPackageId set to "7", toString prints {"SelectedPackageId":"7"}.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class TRAIComparedChannelDetials implements Serializable {

    public String CurrentOrOldPackageId;
    /**
     * The element types differ per list: ChannelList, LossChannelList and GainChannelList.
     */
    public ChannelList[] SelectedPackChannelList;
    public String SelectedPackageId;
    public String CurrentOrOldPackageName;
    /**
     * Named LostChannelList, while its element type is LossChannelList; the field name is the JSON
     * key.
     */
    public LossChannelList[] LostChannelList;
    public String SelectedPackageName;
    public GainChannelList[] GainChannelList;

    /**
     * The accessors pass values straight through, with no check; the fields are public as well.
     */
    public String getCurrentOrOldPackageId() {
        return CurrentOrOldPackageId;
    }

    public void setCurrentOrOldPackageId(String currentOrOldPackageId) {
        CurrentOrOldPackageId = currentOrOldPackageId;
    }

    /**
     * Returns the array reference itself, so edits to its elements change this object.
     */
    public ChannelList[] getSelectedPackChannelList() {
        return SelectedPackChannelList;
    }

    /**
     * Keeps the passed array as given; null is allowed and stays null.
     */
    public void setSelectedPackChannelList(ChannelList[] selectedPackChannelList) {
        SelectedPackChannelList = selectedPackChannelList;
    }

    public String getSelectedPackageId() {
        return SelectedPackageId;
    }

    public void setSelectedPackageId(String selectedPackageId) {
        SelectedPackageId = selectedPackageId;
    }

    public String getCurrentOrOldPackageName() {
        return CurrentOrOldPackageName;
    }

    public void setCurrentOrOldPackageName(String currentOrOldPackageName) {
        CurrentOrOldPackageName = currentOrOldPackageName;
    }

    /**
     * Returns the stored lost-channel array reference, or null if none was set.
     */
    public com.welriren.videocond2h.viewmodel.LossChannelList[] getLostChannelList() {
        return LostChannelList;
    }

    public void setLostChannelList(com.welriren.videocond2h.viewmodel.LossChannelList[] lostChannelList) {
        LostChannelList = lostChannelList;
    }

    public String getSelectedPackageName() {
        return SelectedPackageName;
    }

    public void setSelectedPackageName(String selectedPackageName) {
        SelectedPackageName = selectedPackageName;
    }

    /**
     * Returns the stored gained-channel array by reference, so elements edited by the caller are
     * shared.
     */
    public com.welriren.videocond2h.viewmodel.GainChannelList[] getGainChannelList() {
        return GainChannelList;
    }

    public void setGainChannelList(com.welriren.videocond2h.viewmodel.GainChannelList[] gainChannelList) {
        GainChannelList = gainChannelList;
    }

    @Override
    public String toString() {
        // Serializes against this class; each array element is written through Gson's reflection,
        // not through its own toString.
        return new GsonBuilder().create().toJson(this, TRAIComparedChannelDetials.class);
    }
}
