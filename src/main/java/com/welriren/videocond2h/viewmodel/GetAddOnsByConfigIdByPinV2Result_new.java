package com.welriren.videocond2h.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "GetAddOnsByConfigIdByPin_V2Result" object of the add-on reply. The screens copy it field by
 * field out of the raw JSON; the annotations give the server's key names for Gson. Passed to
 * AddonListActivity as the "addon" extra, so it is Serializable.
 */
public class GetAddOnsByConfigIdByPinV2Result_new implements Serializable {

    @SerializedName("AddonDetails_New")
    @Expose
    private AddonDetailsNew_new addonDetailsNew;
    @SerializedName("IsAvailable")
    @Expose
    private boolean isAvailable;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("RequestID")
    @Expose
    private String requestID;
    @SerializedName("ResponseCode")
    @Expose
    private int responseCode;
    @SerializedName("ResponseID")
    @Expose
    private String responseID;

    public AddonDetailsNew_new getAddonDetailsNew() {
        return addonDetailsNew;
    }

    public void setAddonDetailsNew(AddonDetailsNew_new addonDetailsNew) {
        this.addonDetailsNew = addonDetailsNew;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

}
