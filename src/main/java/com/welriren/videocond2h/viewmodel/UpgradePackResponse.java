package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of availableUpgradePack. Field names are the JSON keys, with the server's capitals.
 */
public class UpgradePackResponse implements Serializable {

    public String responseCode;
    public String responseMessage;
    public String CustomerId;
    public String CustomerName;
    public String CustomerType;
    public String PostalCode;
    public String ProvienceKey;
    /**
     * Null when the key is missing.
     */
    public List<AvailablePackList> AvailablePackList;
    public ExistingConnectionDetails existingConnectionDetails;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, UpgradePackResponse.class);
    }
}
