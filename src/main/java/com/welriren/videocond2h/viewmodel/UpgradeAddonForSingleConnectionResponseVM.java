/*
 * Reply for an addon upgrade on one connection. It has a response code and message, the selected
 * package, the available and preselected addon lists, the smart card, a mirror flag and a default
 * addon set.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpgradeAddonForSingleConnectionResponseVM implements Serializable {
    public String responseCode;
    public String responseMessage;
    public String selectedPackageId;
    public String selectedPackageName;
    /**
     * Both lists start empty when the object is constructed, so they can be iterated without a
     * null check.
     */
    public List<AddonForUpgrade> availableAddon = new ArrayList<>();
    public List<AddonForUpgrade> preSelectedAddon = new ArrayList<>();
    public String SCNumber;
    /**
     * Boxed Boolean, so it can be null when the value is not sent.
     */
    public Boolean isMirror;
    public DeafaultAddonListToUpgrade deafaultAddonListToUpgrade;
}
