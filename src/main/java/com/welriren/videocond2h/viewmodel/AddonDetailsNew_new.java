/*
 * Gathers remaining, mandatory language, configured, roi and default add-ons plus the add-on
 * groups and a map of extra properties. Several accessor names differ from the fields they reach,
 * and the class has no Gson toString.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddonDetailsNew_new implements Serializable {

    public RemainingAddon remainingAddon;
    public LanguageAddon manditoryLanguageAddon;
    public ConfigAddon ConfiguredAddOn;
    public List<AddonList> defaultAddOnList;
    /**
     * Private and null until setAddOnGroup is called, so getAddOnGroup can return null.
     */
    private List<AddOnGroup> addOnGroup = null;
    public RoiAddon roiAddon;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public RemainingAddon getRemainingAddon() {
        return remainingAddon;
    }

    public void setRemainingAddon(RemainingAddon remainingAddon) {
        this.remainingAddon = remainingAddon;
    }

    public List<AddOnGroup> getAddOnGroup() {
        return addOnGroup;
    }

    /**
     * Writes the ConfiguredAddOn field, which getConfigAddon reads back.
     */
    public void setConfiguredAddOn(ConfigAddon addon) {
        ConfiguredAddOn = addon;
    }

    /**
     * Writes manditoryLanguageAddon, the field getLanguageAddon returns.
     */
    public void setLanguageAddon(LanguageAddon addon) {
        manditoryLanguageAddon = addon;
    }


    public ConfigAddon getConfigAddon() {
        return ConfiguredAddOn;
    }

    public LanguageAddon getLanguageAddon() {
        return manditoryLanguageAddon;
    }

    public RoiAddon getRoiAddon() {
        return roiAddon;
    }

    public void setRoiAddon(RoiAddon roiAddon) {
        this.roiAddon = roiAddon;
    }

    public void setAddOnGroup(List<AddOnGroup> addOnGroup) {
        this.addOnGroup = addOnGroup;
    }

    public Map<String, Object> getAdditionalProperties() {
        // Hands back the live map, so edits made through it change this object.
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
