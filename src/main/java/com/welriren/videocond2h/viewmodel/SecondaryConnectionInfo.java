/*
 * Describes one secondary connection offered for upgrade: the selected package, the addon lists to
 * choose from and those already chosen, the smart card, and a default addon set.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecondaryConnectionInfo extends BaseResponseVM implements Serializable {
    public String selectedPackageId;
    public String selectedPackageName;
    /**
     * Both lists start as empty ArrayLists when the object is constructed, so callers can add to
     * them without a null check.
     */
    public List<AddonForUpgrade> availableAddon = new ArrayList<>();
    public List<AddonForUpgrade> preSelectedAddon = new ArrayList<>();
    public String SCNumber;
    /**
     * Boxed Boolean, so it can be null when the value is not set, unlike a primitive.
     */
    public Boolean isMirror;
    public DeafaultAddonListToUpgrade deafaultAddonListToUpgrade;
}
