/*
 * Request body for NCF details, with private fields reached through getters and setters and mapped
 * to capitalised JSON keys.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NCFdetailsRequest {
    /**
     * SerializedName sets the JSON key, so customerId is written and read as CustomerId; the other
     * four fields follow the same pattern.
     */
    @SerializedName("CustomerId")
    @Expose
    private String customerId;
    @SerializedName("SmartCardNo")
    @Expose
    private String smartCardNo;
    /**
     * CommProdIds is a single string, not a list.
     */
    @SerializedName("CommProdIds")
    @Expose
    private String commProdIds;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("ProcessType")
    @Expose
    private String processType;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSmartCardNo() {
        return smartCardNo;
    }

    public void setSmartCardNo(String smartCardNo) {
        this.smartCardNo = smartCardNo;
    }

    public String getCommProdIds() {
        return commProdIds;
    }

    public void setCommProdIds(String commProdIds) {
        this.commProdIds = commProdIds;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    @Override
    public String toString() {
        // Expose only filters fields when Gson is built with excludeFieldsWithoutExposeAnnotation,
        // and this builder is not, so every field that is not null is printed.
        return new GsonBuilder().create().toJson(this, NCFdetailsRequest.class);
    }
}
