/*
 * One named add-on group with an id, a message, minimum and maximum counts and its AddonList
 * entries, kept as public fields behind getters and setters and printed as Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class AddOnGroup implements Serializable {

    public String AddOnGroupName;
    public String GroupId;
    public String Message;
    /**
     * Counts are strings, so code that enforces the range has to parse them and handle null or
     * non-numeric text.
     */
    public String GroupMinCount;
    public String GroupMaxCount;
    /**
     * Gson keys this list as addonLists, the field name, even though its accessors are called
     * getAddonList and setAddonList.
     */
    public List<AddonList> addonLists;

    public String getGroupMaxCount() {
        return GroupMaxCount;
    }

    public void setGroupMaxCount(String groupMaxCount) {
        GroupMaxCount = groupMaxCount;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getGroupMinCount() {
        return GroupMinCount;
    }

    public void setGroupMinCount(String groupMinCount) {
        GroupMinCount = groupMinCount;
    }

    public String getAddOnGroupName() {
        return AddOnGroupName;
    }

    public void setAddOnGroupName(String addOnGroupName) {
        AddOnGroupName = addOnGroupName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public List<AddonList> getAddonList() {
        return addonLists;
    }

    public void setAddonList(List<AddonList> addonLists) {
        this.addonLists = addonLists;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddOnGroup.class);
    }

}
