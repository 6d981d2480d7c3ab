/*
 * Upgrade state for a primary connection: available and preselected add-ons, the chosen package,
 * response code and message, and a mirror flag.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrimaryConnectionInfo implements Serializable {

    /**
     * Both lists start empty, so callers can iterate or add without null checks unless JSON sets
     * them to null explicitly.
     */
    public List<AddonForUpgrade> availableAddon = new ArrayList<>();
    public List<AddonForUpgrade> preSelectedAddon = new ArrayList<>();
    public String selectedPackageId;
    public String selectedPackageName;
    public String responseCode;
    public String responseMessage;
    public String SCNumber;
    public DeafaultAddonListToUpgrade deafaultAddonListToUpgrade;
    public Boolean isMirror;

}
