/*
 * Reply that wraps a single RoomsNCFCollectionDetail, read from and written to the JSON key
 * RoomsNCFCollectionDetail.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NCFdetailsResponse {
    @SerializedName("RoomsNCFCollectionDetail")
    @Expose
    private RoomsNCFCollectionDetail roomsNCFCollectionDetail;

    /**
     * Returns null when the reply had no RoomsNCFCollectionDetail key, so check it before using
     * the result.
     */
    public RoomsNCFCollectionDetail getRoomsNCFCollectionDetail() {
        return roomsNCFCollectionDetail;
    }

    public void setRoomsNCFCollectionDetail(RoomsNCFCollectionDetail roomsNCFCollectionDetail) {
        this.roomsNCFCollectionDetail = roomsNCFCollectionDetail;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, NCFdetailsResponse.class);
    }
}
