/*
 * Holds a combined channel array together with the selected package, addon and à la carte ids, all
 * as strings.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class TRAIChannelList implements Serializable {

    public CombinedChannelList[] CombinedChannelList;

    public String SelectedPackageId;
    /**
     * Ids are held as a single string each, not as lists.
     */
    public String  SelectedAddonIds;
    public String  SelectedAlacarteIds;

    /**
     * Returns the stored array itself, not a copy, so changes to its elements show up in this
     * object.
     */
    public com.welriren.videocond2h.viewmodel.CombinedChannelList[] getCombinedChannelList() {
        return CombinedChannelList;
    }

    /**
     * Stores the caller's array reference as given; later changes to that array also change this
     * object.
     */
    public void setCombinedChannelList(com.welriren.videocond2h.viewmodel.CombinedChannelList[] combinedChannelList) {
        CombinedChannelList = combinedChannelList;
    }

}
