/*
 * Process-wide static store, keyed by string, for the add-on sets used in primary and secondary
 * pack upgrades and for balance details. The getters hand out the live maps, so every caller reads
 * and writes the same shared state. resetAddonData empties both add-on maps but leaves
 * balanceInfoHashMap untouched.
 */
package com.welriren.videocond2h.activity;

import com.welriren.videocond2h.viewmodel.AddonForUpgrade;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SecondaryPacks {
    public static Map<String, Set<AddonForUpgrade>> addonforSecondaryUpgrades = new HashMap<>();
    public static final Map<String, Set<AddonForUpgrade>> addonforPrimaryUpgrades = new HashMap<>();
    public static Map<String,String> balanceInfoHashMap = new HashMap<>();

    public static Map<String, Set<AddonForUpgrade>> getSecondaryAddOnForUpgrades(){
       return addonforSecondaryUpgrades;
    }
    public static Map<String, Set<AddonForUpgrade>> getPrimaryAddOnForUpgrades(){
        return addonforPrimaryUpgrades;
    }

    public static void resetAddonData() {
        System.out.println("reset the data");
        addonforPrimaryUpgrades.clear();
        addonforSecondaryUpgrades.clear();
    }

    public static Map<String,String> getBalanceInfoHashMap(){
        return  balanceInfoHashMap;
    }
}
