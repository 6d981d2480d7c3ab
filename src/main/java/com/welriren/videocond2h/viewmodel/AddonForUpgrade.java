package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Objects;

/**
 * One add-on in the upgrade and add-on replies. Field names are the JSON keys. It travels inside
 * Intent extras (AvailableAddonResponseVM, UpgradePackResponse), so it is Serializable.
 */
public class AddonForUpgrade implements Serializable {

    public String addOnId;
    public String addOnName;
    /**
     * Text, compared with "0" and parsed with Double.parseDouble by the screens.
     */
    public String addOnPrice;

    /**
     * Marks the placeholder row the upgrade list adds to an empty group. Not sent by the server.
     */
    public boolean isEmpty = false;
    public boolean preselected;

    public String getAddOnName() {
        return addOnName;
    }

    public boolean isPreselected() {
        return preselected;
    }

    public void setPreselected(boolean preselected) {
        this.preselected = preselected;
    }

    /**
     * The screens treat one add-on id as one add-on: the pack reply's preselected copy and the
     * list row's own object meet in one Set.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AddonForUpgrade && Objects.equals(addOnId, ((AddonForUpgrade) o).addOnId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(addOnId);
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddonForUpgrade.class);
    }
}
