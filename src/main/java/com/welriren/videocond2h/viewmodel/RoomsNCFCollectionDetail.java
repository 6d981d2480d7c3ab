/*
 * Wraps the list of per-room NCF entries under the JSON key RoomsNCFCollectionDetails; it has no
 * toString override.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomsNCFCollectionDetail {

    /**
     * SerializedName maps the capitalized JSON key to this lower-camel field. The null default
     * means a missing key gives null, not an empty list.
     */
    @SerializedName("RoomsNCFCollectionDetails")
    @Expose
    private List<RoomsNCFCollectionDetail_> roomsNCFCollectionDetails = null;

    public List<RoomsNCFCollectionDetail_> getRoomsNCFCollectionDetails() {
        return roomsNCFCollectionDetails;
    }

    public void setRoomsNCFCollectionDetails(List<RoomsNCFCollectionDetail_> roomsNCFCollectionDetails) {
        this.roomsNCFCollectionDetails = roomsNCFCollectionDetails;
    }

}
