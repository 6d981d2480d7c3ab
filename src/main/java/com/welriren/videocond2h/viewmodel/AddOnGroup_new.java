/*
 * Holds an add-on group with Integer id and count limits, a list of AddonList_new entries and a
 * map of extra properties, all private behind getters and setters.
 */
package com.welriren.videocond2h.viewmodel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOnGroup_new {

    private String addOnGroupName;
    /**
     * Starts null rather than empty, so callers must check it before iterating.
     */
    private List<AddonList_new> addonList = null;
    private Integer groupId;
    private Integer groupMaxCount;
    private Integer groupMinCount;
    private String message;
    /**
     * Catch-all for properties with no field of their own; it starts empty, and a key set twice
     * keeps only the last value.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getAddOnGroupName() {
        return addOnGroupName;
    }

    public void setAddOnGroupName(String addOnGroupName) {
        this.addOnGroupName = addOnGroupName;
    }

    public List<AddonList_new> getAddonList() {
        return addonList;
    }

    public void setAddonList(List<AddonList_new> addonList) {
        this.addonList = addonList;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getGroupMaxCount() {
        return groupMaxCount;
    }

    public void setGroupMaxCount(Integer groupMaxCount) {
        this.groupMaxCount = groupMaxCount;
    }

    public Integer getGroupMinCount() {
        return groupMinCount;
    }

    public void setGroupMinCount(Integer groupMinCount) {
        this.groupMinCount = groupMinCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made through it alter this object's properties
        // directly.
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
