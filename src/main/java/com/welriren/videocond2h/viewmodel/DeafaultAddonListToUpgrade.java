/*
 * Default add-ons offered for an upgrade with max and min counts and the response status; the list
 * starts empty, not null, when constructed.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeafaultAddonListToUpgrade implements Serializable {

    public List<AddonForUpgrade> defaultAddon=new ArrayList<>();
    public String maxConunt;
    public String minCount;
    public String responseMessage;
    public String responseCode;

}
